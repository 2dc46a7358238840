/*
 * Groups the unit price, line total and tax of one order item.
 */
package app.order

import app.model2.Price

data class OrderItemPrice(
    val single: Price,
    val total: Price,
    val tax: Price
)
