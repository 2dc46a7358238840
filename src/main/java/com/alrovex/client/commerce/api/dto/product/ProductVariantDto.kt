/*
 * Holds one product variant read from JSON, each property bound to its snake_case key; only image
 * may be null, while option and stock are nested objects.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URL

@JsonClass(generateAdapter = true)
data class ProductVariantDto(
    @Json(name = "id")
    val id: Long,
    @Json(name = "image")
    val image: URL?,
    @Json(name = "image_hex")
    val imageHex: String,
    @Json(name = "is_new")
    val isNew: Boolean,
    @Json(name = "name")
    val name: String,
    @Json(name = "option")
    val option: ProductVariantOptionDto,
    @Json(name = "status")
    val status: Boolean,
    @Json(name = "stock")
    val stock: ProductStockDto
)
