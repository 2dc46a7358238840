/*
 * The whole shopping cart: a string id, the currency, the line items, shipping, subtotal, tax and
 * total as Float, and a URL. Every property is required and non-null.
 */
package com.alrovex.client.commerce.api.dto.cart

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URL
import java.util.Currency

@JsonClass(generateAdapter = true)
data class ShoppingCartDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "currency")
    val currency: Currency,
    @Json(name = "items")
    val items: List<ShoppingCartItemDto>,
    @Json(name = "shipping_cost")
    val shippingCost: Float,
    @Json(name = "subtotal")
    val subtotal: Float,
    @Json(name = "tax_total")
    val taxTotal: Float,
    @Json(name = "total")
    val total: Float,
    @Json(name = "url")
    val url: URL,
)
