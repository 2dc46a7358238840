/*
 * Checkout is either idle or a summary carrying the total cost.
 */
package app.cart

import app.model2.Price

sealed class CheckoutState2 {

    object Idle : CheckoutState2()

    data class Summary(
        val totalCost: Price
    ) : CheckoutState2()
}
