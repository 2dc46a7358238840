package app.order

import app.model2.Price
import java.time.ZonedDateTime

/**
 * Model representation of an order.
 */
data class Order(
    val id: Long,
    val type: OrderType,
    val status: OrderStatus,
    val storeName: String?,
    val totalPrice: Price,
    val dateCreated: ZonedDateTime,
    val dateModified: ZonedDateTime
)
