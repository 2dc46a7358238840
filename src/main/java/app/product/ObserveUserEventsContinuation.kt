/*
 * Applies each user-details StoreResult to the ProductViewModel's state flow, tracking the loading
 * flag, userLoginState and any error. Every event is logged first and then turned into one update
 * of a copied state, so fields that are not named keep their values. NoNewData keeps the previous
 * userLoginState, while Data replaces it with the event's payload.
 */
package app.product

import app.error.handleError
import app.repository.StoreResult
import app.user.UserDetailsResult
import com.alrovex.client.commerce.ui.product.ProductViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class ObserveUserEventsContinuation(
    private val viewModel: ProductViewModel,
) {

    suspend fun invoke(event: StoreResult<UserDetailsResult>) {
        Timber.d("User event: $event")
        // Only Loading sets userLoading; every other result clears it. Errors pass through
        // handleError, and only its onError handler stores them in state.
        when (event) {
            is StoreResult.Loading -> viewModel.mutableState.update { it.copy(userLoading = true) }
            is StoreResult.Data -> viewModel.mutableState.update { it.copy(userLoading = false, userLoginState = event.data) }
            is StoreResult.NoNewData -> viewModel.mutableState.update { it.copy(userLoading = false) }
            is StoreResult.Error -> {
                event.handleError {
                    // Clearing userLoading in the same update that stores the error means this
                    // path never leaves the error paired with an active loading flag.
                    onError { error ->
                        viewModel.mutableState.update { it.copy(userLoading = false, userError = error) }
                    }
                }
            }
        }
    }
}
