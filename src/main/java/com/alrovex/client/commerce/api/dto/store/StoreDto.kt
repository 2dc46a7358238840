/*
 * Describes one store as read from JSON: its identity, contact and shipping blocks as nested DTOs,
 * locale fields, two flags and two URLs. Every property is non-null, so an absent key or a JSON
 * null fails the read. The JSON key country fills countryCode.
 */
package com.alrovex.client.commerce.api.dto.store

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URL
import java.util.Currency

@JsonClass(generateAdapter = true)
data class StoreDto(
    @param:Json(name = "id")
    val id: Long,
    @param:Json(name = "name")
    val name: String,
    @param:Json(name = "checkout_url")
    val checkoutUrl: URL,
    @param:Json(name = "contact_info")
    val contactInfo: StoreContactInfoDto,
    @param:Json(name = "country")
    val countryCode: String,
    @param:Json(name = "currency")
    val currency: Currency,
    @param:Json(name = "country_switcher_allowed")
    val countrySwitcherAllowed: Boolean,
    @param:Json(name = "is_international")
    val isInternational: Boolean,
    @param:Json(name = "language")
    val language: String,
    @param:Json(name = "shipping")
    val shipping: StoreShippingCharacteristicDto,
    @param:Json(name = "url")
    val url: URL,
)
