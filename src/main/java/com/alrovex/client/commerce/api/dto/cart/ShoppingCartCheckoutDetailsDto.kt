/*
 * Checkout details for a cart: a numeric id and the customer's first name, both required.
 */
package com.alrovex.client.commerce.api.dto.cart

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShoppingCartCheckoutDetailsDto(
    @Json(name = "id")
    val id: Long,
    @Json(name = "customer_firstname")
    val customerFirstName: String,
)
