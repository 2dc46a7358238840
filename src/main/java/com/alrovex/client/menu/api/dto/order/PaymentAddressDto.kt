/*
 * Holds a payment address read from JSON. The four name fields may be absent or null, while
 * address_1, city, postcode and country must be present, non-null strings.
 */
package com.alrovex.client.menu.api.dto.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentAddressDto(
    @Json(name = "payment_first_name") val firstName: String?,
    @Json(name = "payment_last_name") val lastName: String?,
    @Json(name = "payment_full_name") val fullName: String?,
    @Json(name = "payment_company_name") val companyName: String?,
    @Json(name = "address_1") val address: String,
    @Json(name = "city") val city: String,
    @Json(name = "postcode") val postcode: String,
    @Json(name = "country") val country: String,
)
