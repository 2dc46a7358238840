/*
 * Describes one order's full details as Moshi decodes them, mapping each snake_case JSON key
 * through a field-targeted annotation. currency_code becomes a java.util.Currency. Order lines and
 * order totals arrive wrapped in DataDto rather than as bare lists.
 */
package com.alrovex.client.menu.api.dto.order

import com.alrovex.client.base.api.dto.DataDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.time.ZonedDateTime
import java.util.Currency

/**
 * Every property is non-null except carrier and storeName, so OrderDetailsDtoJsonAdapter rejects a
 * missing or null value for any of the other eighteen keys.
 */
@JsonClass(generateAdapter = true)
data class OrderDetailsDto(
    @field:Json(name = "id") val id: Long,
    @field:Json(name = "type") val type: String,
    @field:Json(name = "status") val status: OrderStatusDto,
    @field:Json(name = "first_name") val firstName: String,
    @field:Json(name = "last_name") val lastName: String,
    @field:Json(name = "full_name") val fullName: String,
    @field:Json(name = "email") val email: String,
    @field:Json(name = "payment_method") val paymentMethod: String,
    @field:Json(name = "payment_address") val paymentAddress: PaymentAddressDto,
    @field:Json(name = "shipping_address") val shippingAddress: ShippingAddressDto,
    @field:Json(name = "carrier") val carrier: String?,
    @field:Json(name = "store_name") val storeName: String?,
    @field:Json(name = "order_total") val orderTotal: BigDecimal,
    @field:Json(name = "currency_code") val currency: Currency,
    @field:Json(name = "date_created") val dateCreated: ZonedDateTime,
    @field:Json(name = "date_modified") val dateModified: ZonedDateTime,
    @field:Json(name = "reward") val reward: Int,
    @field:Json(name = "shipments") val shipments: List<ShipmentDto>,
    @field:Json(name = "order_lines") val orderLines: DataDto<List<OrderItemDto>>,
    @field:Json(name = "order_totals") val orderTotals: DataDto<List<OrderTotalDto>>
)
