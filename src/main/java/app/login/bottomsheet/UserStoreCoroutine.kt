/*
 * Looks up the store for the form's country. It sets the loading flag, resolves a country code and
 * queries the phone prefix provider. It then clears both loading flags and either reports the
 * store to the view model or passes the error to onError.
 */
package app.login.bottomsheet

import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.update
import app.either2.onFailure
import app.either2.onSuccess
import app.either2.runAfter

class UserStoreCoroutine(
    private val viewModel: LoginBottomSheetViewModel,
    private val onError: (Error) -> Unit,
) {
    suspend fun run() {
        viewModel.mutableState.update { it.copy(isLoading = true) }
        // Falls back to the provided country when the locale has none
        val country = viewModel.formState().country.ifEmpty { viewModel.countryProvider.resolveCountry().iso2 }
        val result = viewModel.phonePrefixProvider(country)
        result.runAfter { viewModel.mutableState.update { it.copy(isLoading = false, generalLoading = false) } }
        result.onSuccess { store -> viewModel.onStoreChanged(store) }
        result.onFailure { error -> onError(error) }
    }
}
