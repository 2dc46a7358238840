/*
 * Holds a category's meta title, description and keywords, all three required non-null strings.
 */
package com.alrovex.client.commerce.api.dto.category

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CategoryMetaDto(
    @field:Json(name = "title") val title: String,
    @field:Json(name = "description") val description: String,
    @field:Json(name = "keywords") val keywords: String,
)
