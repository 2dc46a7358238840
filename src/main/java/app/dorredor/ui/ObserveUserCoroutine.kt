/*
 * Folds one user-details store event into the view model's state. Loading sets the loading flag,
 * and data, error and no-new-data clear it. Errors also record the error.
 */
package app.dorredor.ui

import app.error.handleError
import app.repository.StoreResult
import app.user.UserDetailsResult
import com.alrovex.client.menu.ui.dorredor.DorreDorViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

suspend fun observeUserCoroutine(viewModel: DorreDorViewModel, event: StoreResult<UserDetailsResult>) {
    // The Data branch leaves userDetailsError as it was, so an earlier error stays set until
    // retryUserCoroutine clears it.
    Timber.d("User event: $event")
    // A Data event whose payload is not UserDetailsResult.Success sets userDetails to null.
    when (event) {
        is StoreResult.Data -> viewModel.mutableState.update { model ->
            model.copy(
                userDetailsLoading = false,
                userDetails = (event.data as? UserDetailsResult.Success)?.user
            )
        }
        is StoreResult.Error -> event.handleError {
            onError { error ->
                Timber.e(event.error, "Error occurred while fetching user")
                // userDetails is not touched here, so details loaded earlier stay in the state
                // next to the new error.
                viewModel.mutableState.update { model ->
                    model.copy(
                        userDetailsLoading = false,
                        userDetailsError = error,
                    )
                }
            }
        }
        is StoreResult.Loading -> viewModel.mutableState.update { model ->
            model.copy(userDetailsLoading = true)
        }
        is StoreResult.NoNewData -> viewModel.mutableState.update { model ->
            model.copy(userDetailsLoading = false)
        }
    }
}
