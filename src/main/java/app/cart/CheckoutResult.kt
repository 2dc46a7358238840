/*
 * Lists the states the cart screen can show. Initial, loading and hidden carry no data, while the
 * other states carry a checkout state, a cart with its free-shipping state, or an error.
 */
package app.cart

import app.cart2.ShoppingCart

sealed class ShoppingCartScreenState {
    object Initial : ShoppingCartScreenState()

    data class CheckoutResult(
        val fetchState: CheckoutState
    ) : ShoppingCartScreenState()

    data class Cart(
        val shoppingCart: ShoppingCart,
        val freeShippingState: FreeShippingState
    ) : ShoppingCartScreenState()

    data class ErrorResult(val error: Throwable) : ShoppingCartScreenState()

    object Loading : ShoppingCartScreenState()

    object Hidden : ShoppingCartScreenState()
}
