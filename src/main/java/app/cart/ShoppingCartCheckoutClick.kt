/*
 * Starts checkout for the cart by launching the activity-result launcher with the cart's checkout
 * URL.
 */
package app.cart

import androidx.activity.compose.ManagedActivityResultLauncher
import app.checkout.ShopCheckoutParams
import app.checkout.ShopCheckoutResult

class ShoppingCartCheckoutClick(
    private val eventSink: ManagedActivityResultLauncher<ShopCheckoutParams, ShopCheckoutResult>,
    private val state: ShoppingCartScreenState.Cart
) : () -> Unit {
    override fun invoke() {
        // The null second argument passes no launch options.
        eventSink.launch(ShopCheckoutParams(state.shoppingCart.checkoutUrl), null)
    }
}
