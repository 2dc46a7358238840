/*
 * Holds one labelled amount of an order total in JSON; the total_type key is read into the
 * property type, and sort_order is an Int.
 */
package com.alrovex.client.menu.api.dto.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class OrderTotalDto(
    @param:Json(name = "total_type") val type: String,
    @param:Json(name = "display_name") val displayName: String,
    @param:Json(name = "value") val value: BigDecimal,
    @param:Json(name = "sort_order") val sortOrder: Int
)
