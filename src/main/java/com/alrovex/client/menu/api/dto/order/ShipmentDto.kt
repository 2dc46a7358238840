/*
 * Holds one shipment: its numeric id, status, tracking URL, the order items it contains and the
 * address it goes to, all of them required.
 */
package com.alrovex.client.menu.api.dto.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URL

@JsonClass(generateAdapter = true)
data class ShipmentDto(
    @Json(name = "id") val id: Long,
    @Json(name = "status") val status: String,
    @Json(name = "tracking_url") val trackingUrl: URL,
    @Json(name = "items") val items: List<OrderItemDto>,
    @Json(name = "shipping_address") val shippingAddress: ShippingAddressDto,
)
