/*
 * Models checkout progress: Loading carries no data, Failure keeps the token, an optional cart and
 * the error, and Success holds the checkout details.
 */
package app.cart

import com.alrovex.client.domain.model.Error
import app.cart2.ShoppingCart
import app.cart2.ShoppingCartCheckoutDetails

sealed class CheckoutState {
    object Loading : CheckoutState()

    data class Failure(
        val checkoutToken: String,
        val shoppingCart: ShoppingCart?,
        val error: Error,
    ) : CheckoutState()

    data class Success(
        val details: ShoppingCartCheckoutDetails,
    ) : CheckoutState()

}
