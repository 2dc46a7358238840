/*
 * Holds one product review: ids, author, text, integer rating, creation time and an optional
 * country, each mapped from the JSON key named in its annotation.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class ProductReviewItemDto(
    @Json(name = "id") val id: Long,
    @Json(name = "product_id") val productId: Long,
    @Json(name = "author") val author: ProductReviewAuthorDto,
    @Json(name = "text") val text: String,
    @Json(name = "rating") val rating: Int,
    @Json(name = "created_at") val createdAt: ZonedDateTime,
    @Json(name = "country") val country: String?,
)
