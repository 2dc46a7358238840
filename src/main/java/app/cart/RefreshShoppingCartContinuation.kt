/*
 * Refreshes the cart through the view model. It marks the state as loading, awaits priceFormatter,
 * then clears the flags on success or passes the failure to RefreshErrorHandler.
 */
package app.cart

import app.either2.handleError
import app.either2.onSuccess
import com.alrovex.client.commerce.ui.shoppingcart.ShoppingCartViewModel
import kotlinx.coroutines.flow.update

class RefreshShoppingCartContinuation(
    private val viewModel: ShoppingCartViewModel,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke() {
        // The flags are set before the suspending call, so the state reads loading while the call
        // runs. refreshingData is true only for a forced refresh.
        viewModel.mutableUiState.update { state ->
            state.copy(
                isLoading = true,
                error = null,
                refreshingData = forceRefresh
            )
        }
        val result = viewModel.priceFormatter()
        result.onSuccess {
            viewModel.mutableUiState.update { state ->
                state.copy(
                    isLoading = false,
                    refreshingData = false
                )
            }
        }
        // On failure, this method leaves isLoading and refreshingData as they were set above.
        result.handleError {
            setHandler(RefreshErrorHandler(viewModel))
        }
    }
}
