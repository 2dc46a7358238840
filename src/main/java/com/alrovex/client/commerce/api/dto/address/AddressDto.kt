/*
 * Moshi-generated model of one address that maps snake_case JSON keys to properties, with
 * address_1 becoming address. Every field except zone is non-null, so a missing or null value for
 * any of them fails parsing, while zone may be null or absent.
 */
package com.alrovex.client.commerce.api.dto.address

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressDto(
    @Json(name = "id") val id: Long,
    @Json(name = "is_primary") val isPrimary: Boolean,
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String,
    @Json(name = "address_1") val address: String,
    @Json(name = "city") val city: String,
    @Json(name = "postcode") val postcode: String,
    @Json(name = "odoo_partner_id") val odooPartnerId: Long,
    @Json(name = "country") val country: AddressCountryDto,
    @Json(name = "zone") val zone: AddressZoneDto?,
)
