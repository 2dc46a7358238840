/*
 * Moshi-generated model of the country inside an address; all three fields are non-null, so a
 * missing or null key fails parsing.
 */
package com.alrovex.client.commerce.api.dto.address

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressCountryDto(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "iso_code_2") val isoCode2: String,
)
