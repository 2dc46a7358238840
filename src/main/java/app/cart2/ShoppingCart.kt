/*
 * Gives a snapshot of a cart: its items, shipping price, points to earn, currency, checkout link,
 * and its item, tax and total-with-shipping prices.
 */
package app.cart2

import app.model2.Price
import java.net.URL
import java.util.Currency

data class ShoppingCart(
    val id: String,
    val items: List<ShoppingCartItem>,
    val shippingDetails: ShoppingCartShippingDetails,
    val pointsToEarn: Int,
    val currency: Currency,
    val checkoutUrl: URL,
    val totalCostWithShipping: Price,
    val itemsCost: Price,
    val tax: Price
)
