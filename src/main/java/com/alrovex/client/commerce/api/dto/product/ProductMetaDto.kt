/*
 * Holds a product's description, keywords and title, all three being required strings in JSON.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductMetaDto(
    @Json(name = "description") val description: String,
    @Json(name = "keywords") val keywords: String,
    @Json(name = "title") val title: String
)
