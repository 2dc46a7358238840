/*
 * Holds one product as it appears in JSON, with each property bound to its snake_case key through
 * @Json. Non-null properties are treated as required when read by ProductDtoJsonAdapter, which
 * throws when they are missing or null. Nullable ones such as manufacturer, sale, url or
 * popularity become null when their key is absent.
 */
package com.alrovex.client.commerce.api.dto.product

import com.alrovex.client.common.api.dto.ImageDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.net.URL
import java.util.Currency

/**
 * The key for isAvailable is available, unlike the other flags, whose keys keep their is_ prefix.
 */
@JsonClass(generateAdapter = true)
data class ProductDto(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "manufacturer") val manufacturer: String?,
    @Json(name = "brand") val brand: String?,
    @Json(name = "short_description") val shortDescription: String,
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "price") val price: BigDecimal,
    @Json(name = "points") val points: Int,
    @Json(name = "sale") val sale: ProductSaleDto?,
    @Json(name = "currency") val currency: Currency,
    @Json(name = "available") val isAvailable: Boolean,
    @Json(name = "label") val label: List<String>?,
    @Json(name = "is_new") val isNew: Boolean,
    @Json(name = "is_point_store") val isPointStore: Boolean,
    @Json(name = "is_pattern") val isPattern: Boolean,
    @Json(name = "is_on_wishlist") val isOnWishlist: Boolean,
    @Json(name = "is_variant") val isVariant: Boolean,
    @Json(name = "option_id") val optionId: Long?,
    @Json(name = "option_type") val optionType: String?,
    @Json(name = "url") val url: URL?,
    @Json(name = "popularity") val popularity: Int?
)
