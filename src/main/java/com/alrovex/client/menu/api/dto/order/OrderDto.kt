/*
 * Describes one order as exchanged in JSON, binding each property to the snake_case key in its
 * Json annotation; the paired adapter requires every key except store_name, which may be absent or
 * null.
 */
package com.alrovex.client.menu.api.dto.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.time.ZonedDateTime
import java.util.Currency

@JsonClass(generateAdapter = true)
data class OrderDto(
    @param:Json(name = "id") val id: Long,
    @param:Json(name = "type") val type: String,
    @param:Json(name = "store_name") val storeName: String?,
    @param:Json(name = "status") val status: OrderStatusDto,
    @param:Json(name = "order_total") val orderTotal: BigDecimal,
    @param:Json(name = "currency_code") val currency: Currency,
    @param:Json(name = "date_created")
    val dateCreated: ZonedDateTime,
    @param:Json(name = "date_modified")
    val dateModified: ZonedDateTime
)
