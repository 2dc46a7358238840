/*
 * One shipment of an order, with status text, tracking link, shipped items and destination.
 */
package app.order

import java.net.URL

data class Shipment(
    val id: Long,
    val status: String,
    val trackingUrl: URL,
    val items: List<OrderItem>,
    val shippingAddress: ShippingAddress
)
