/*
 * Full view of one order: the summary fields plus customer names and email, both addresses,
 * payment method, carrier, reward, shipments, line items and totals.
 */
package app.order

import app.model2.Price
import java.time.ZonedDateTime

/**
 * Only carrier and storeName may be null; any of the three lists may be empty.
 */
data class OrderDetails(
    val id: Long,
    val type: OrderType,
    val status: OrderStatus,
    val firstName: String,
    val lastName: String,
    val fullName: String,
    val email: String,
    val shippingAddress: ShippingAddress,
    val paymentAddress: PaymentAddress,
    val paymentMethod: String,
    val carrier: String?,
    val storeName: String?,
    val totalPrice: Price,
    val dateCreated: ZonedDateTime,
    val dateModified: ZonedDateTime,
    val reward: Int,
    val shipments: List<Shipment>,
    val items: List<OrderItem>,
    val totals: List<OrderTotal>
)
