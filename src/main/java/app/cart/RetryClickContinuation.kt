/*
 * Retries the availability load with the token and cart saved in the failed checkout state.
 */
package app.cart

import com.alrovex.client.commerce.ui.shoppingcart.ShoppingCartViewModel

class RetryClickContinuation(
    private val state: ShoppingCartViewState,
    private val viewModel: ShoppingCartViewModel
) {
    suspend operator fun invoke() {
        // Precondition: checkoutState must be CheckoutState.Failure, because any other state makes
        // this cast throw.
        val checkoutFetchState = state.checkoutState as CheckoutState.Failure
        viewModel.loadItemAvailability(
            checkoutFetchState.checkoutToken,
            checkoutFetchState.shoppingCart
        )
    }
}
