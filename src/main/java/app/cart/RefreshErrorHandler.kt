package app.cart

import com.alrovex.client.commerce.ui.shoppingcart.ShoppingCartViewModel
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Ends loading and refreshing after a failed cart load and keeps the error in state.
 */
class RefreshErrorHandler(
    private val viewModel: ShoppingCartViewModel
) : (Error) -> Unit {
    override fun invoke(error: Error) {
        Timber.e(error, "Error while loading shopping cart")
        viewModel.mutableUiState.update { state ->
            state.copy(isLoading = false, refreshingData = false, error = error)
        }
    }
}
