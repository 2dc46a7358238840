/*
 * Free-shipping states. Missing holds the price still missing and the free-shipping threshold.
 */
package app.cart

import app.model2.Price

sealed class FreeShippingState {
    object Unavailable : FreeShippingState()

    object Available : FreeShippingState()

    data class Missing(
        val missing: Price,
        val freeThreshold: Price,
    ) : FreeShippingState()
}
