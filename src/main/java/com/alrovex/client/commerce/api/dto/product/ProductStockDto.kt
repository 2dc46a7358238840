/*
 * Holds a stock quantity and a ProductStockStatus level, mapped from the JSON keys "value" and
 * "level".
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductStockDto(
    @Json(name = "value") val value: Int,
    @Json(name = "level") val level: ProductStockStatus,
)
