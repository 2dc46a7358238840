package com.alrovex.client.commerce.api.dto.product.filter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One selectable value of a product filter and how many products have it, when known.
 */
@JsonClass(generateAdapter = true)
data class ProductFilterValueDto(
    @Json(name = "value") val value: String,
    @Json(name = "count") val count: Int?,
)
