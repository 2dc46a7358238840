/*
 * Holds a product's review count and its rating as a float.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductReviewsDto(
    @Json(name = "quantity") val quantity: Int,
    @Json(name = "rating") val rating: Float,
)
