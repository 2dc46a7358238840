/*
 * Holds a review author's name and an optional avatar URL, mapped from JSON keys "name" and
 * "avatar".
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URL

@JsonClass(generateAdapter = true)
data class ProductReviewAuthorDto(
    @Json(name = "name") val name: String,
    @Json(name = "avatar") val avatar: URL?,
)
