/*
 * Moshi-generated model of an address zone whose id and name must both be present and non-null in
 * the JSON.
 */
package com.alrovex.client.commerce.api.dto.address

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressZoneDto(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String
)
