/*
 * Describes one shopping cart line item as read from and written to JSON, with each property bound
 * to a snake_case key.
 */
package com.alrovex.client.commerce.api.dto.cart

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URL

/**
 * Only pointsCost and option are nullable, so every other property must be present and non-null
 * when decoding.
 */
@JsonClass(generateAdapter = true)
data class ShoppingCartItemDto(
    @Json(name = "id") val id: Long,
    @Json(name = "product_id") val productId: Long,
    @Json(name = "image_url") val imageUrl: URL,
    @Json(name = "loyalty_cost") val pointsCost: Int?,
    @Json(name = "loyalty_reward") val loyaltyReward: Int,
    @Json(name = "option") val option: ShoppingCartItemOptionDto?,
    @Json(name = "price") val price: Float,
    @Json(name = "quantity") val quantity: Int,
    @Json(name = "name") val name: String,
    @Json(name = "short_description") val shortDescription: String
)
