/*
 * Wraps the shipping price that a cart reports.
 */
package app.cart2

import app.model2.Price

data class ShoppingCartShippingDetails(
    val price: Price
)
