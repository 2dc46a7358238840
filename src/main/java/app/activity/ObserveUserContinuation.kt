/*
 * Collects user results from bingoRepository in Refresh load mode and mirrors them into the view
 * model state. Loading sets userLoading, while data, errors and no-new-data clear it. Only data
 * replaces loginState, so an error or no-new-data keeps the previous login state.
 */
package app.activity

import app.loadmode.LoadMode
import app.repository.StoreResult
import app.usecase.user.GetUserUseCase
import com.alrovex.client.ui.alrovex.AlrovexViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal suspend fun AlrovexViewModel.observeUser() {
    bingoRepository(GetUserUseCase.Params(LoadMode.Refresh)).collect { result ->
        Timber.d("User event: $result")
        when (result) {
            is StoreResult.Data -> mutableState.update {
                it.copy(userLoading = false, loginState = result.data)
            }

            is StoreResult.Error -> {
                // Errors are only logged and are not stored in state.
                Timber.e(result.error, "Error occurred while fetching user")
                mutableState.update {
                    it.copy(userLoading = false)
                }
            }

            is StoreResult.Loading -> mutableState.update {
                it.copy(userLoading = true)
            }

            is StoreResult.NoNewData -> mutableState.update {
                it.copy(userLoading = false)
            }
        }
    }
}
