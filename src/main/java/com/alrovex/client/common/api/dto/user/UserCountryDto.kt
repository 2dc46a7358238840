/*
 * Holds a numeric id, a name and two ISO code strings, mapped from snake_case JSON keys; every
 * field is required.
 */
package com.alrovex.client.common.api.dto.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserCountryDto(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "iso_code_2") val isoCode2: String,
    @Json(name = "iso_code_3") val isoCode3: String
)
