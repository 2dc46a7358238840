/*
 * Holds a store's shipping terms: a delivery time text and two Float amounts, all required and
 * read from snake_case JSON keys.
 */
package com.alrovex.client.commerce.api.dto.store

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreShippingCharacteristicDto(
    @param:Json(name = "delivery_time")
    val deliveryTime: String,
    @param:Json(name = "free_shipping_threshold")
    val freeShippingThreshold: Float,
    @param:Json(name = "min_shipping_price")
    val minShippingPrice: Float,
)
