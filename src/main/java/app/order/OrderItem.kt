/*
 * One purchased line of an order, with its product, quantity, prices and reward.
 */
package app.order

import app.model2.Image

data class OrderItem(
    val id: Long,
    val productId: Long,
    val name: String,
    val model: String,
    val image: Image?,
    val sku: String,
    val quantity: Int,
    val price: OrderItemPrice,
    val reward: Int
)
