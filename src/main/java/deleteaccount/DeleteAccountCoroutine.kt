/*
 * Runs one account deletion for DeleteAccountViewModel. It sets isLoading, calls
 * accountRepository, and hands the isLoading reset to runAfter. It then calls onSuccess, or shows
 * the error on failure.
 */
package deleteaccount

import androidx.lifecycle.viewModelScope
import app.either2.onFailure
import app.either2.onSuccess
import app.either2.runAfter
import com.alrovex.client.menu.ui.accountsettings.deleteaccount.DeleteAccountViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

suspend fun DeleteAccountCoroutine(
    viewModel: DeleteAccountViewModel,
    onSuccess: () -> Unit,
) {
    viewModel.mutableState.update { it.copy(isLoading = true) }

    val result = viewModel.accountRepository()
    result.runAfter {
        viewModel.mutableState.update { it.copy(isLoading = false) }
    }
    result.onSuccess {
        onSuccess()
    }
    result.onFailure {
        // showError is launched in viewModelScope instead of being awaited, so this function
        // returns without waiting for the error to be shown.
        viewModel.viewModelScope.launch {
            viewModel.showError()
        }
    }
}
