/*
 * Moshi model for an image whose alt, title and url keys are all required and non-null. The
 * annotations target the backing fields.
 */
package com.alrovex.client.common.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageDto(
    @field:Json(name = "alt")
    val alt: String,

    @field:Json(name = "title")
    val title: String,

    @field:Json(name = "url")
    val url: String
)
