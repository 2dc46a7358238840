/*
 * Moshi model for a country record whose three JSON keys map to non-null properties, read and
 * written through CountryDtoJsonAdapter.
 */
package com.alrovex.client.common.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryDto(
    @Json(name = "id")
    val id: Int,

    @Json(name = "iso_code_2")
    val isoCode2: String,

    @Json(name = "name")
    val name: String
)
