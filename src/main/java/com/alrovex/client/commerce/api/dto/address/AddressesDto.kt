/*
 * Moshi-generated wrapper for an address list response, where the addresses key holds a DataDto
 * around the list of AddressDto.
 */
package com.alrovex.client.commerce.api.dto.address

import com.alrovex.client.base.api.dto.DataDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressesDto(
    @Json(name = "addresses") val addresses: DataDto<List<AddressDto>>
)
