/*
 * Describes one line item of an order in JSON, with each property bound to the snake_case key in
 * its Json annotation; the paired adapter requires every key except image, which may be absent or
 * null.
 */
package com.alrovex.client.menu.api.dto.order

import com.alrovex.client.common.api.dto.ImageDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class OrderItemDto(
    @param:Json(name = "id") val id: Long,
    @param:Json(name = "product_id") val productId: Long,
    @param:Json(name = "name") val name: String,
    @param:Json(name = "model") val model: String,
    @param:Json(name = "image") val image: ImageDto?,
    @param:Json(name = "sku") val sku: String,
    @param:Json(name = "quantity") val quantity: Int,
    @param:Json(name = "price") val price: BigDecimal,
    @param:Json(name = "total") val total: BigDecimal,
    @param:Json(name = "tax") val tax: BigDecimal,
    @param:Json(name = "reward") val reward: Int
)
