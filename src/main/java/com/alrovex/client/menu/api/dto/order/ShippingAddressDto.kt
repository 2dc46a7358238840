/*
 * Holds a shipment's destination: four optional name fields plus the required method, address_1,
 * city, postcode and country strings. address_1, city, postcode and country use the same JSON keys
 * as PaymentAddressDto.
 */
package com.alrovex.client.menu.api.dto.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShippingAddressDto(
    @Json(name = "shipping_first_name") val firstName: String?,
    @Json(name = "shipping_last_name") val lastName: String?,
    @Json(name = "shipping_full_name") val fullName: String?,
    @Json(name = "shipping_company_name") val companyName: String?,
    @Json(name = "method") val method: String,
    @Json(name = "address_1") val address: String,
    @Json(name = "city") val city: String,
    @Json(name = "postcode") val postcode: String,
    @Json(name = "country") val country: String
)
