/*
 * Describes one option chosen on a cart item, with id, name and value all required.
 */
package com.alrovex.client.commerce.api.dto.cart

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShoppingCartItemOptionDto(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "value") val value: String
)
