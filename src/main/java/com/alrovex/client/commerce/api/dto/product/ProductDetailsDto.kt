/*
 * Holds the full details of one product as read from JSON by a Moshi adapter generated at compile
 * time, which maps each snake_case key to its property. Sale, reviews, update time, manufacturer,
 * brand, option type and variants may be null, while every other property without a default must
 * be present. BigDecimal, Currency and ZonedDateTime need their own adapters in the Moshi
 * instance.
 */
package com.alrovex.client.commerce.api.dto.product

import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.common.api.dto.ImageDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.time.ZonedDateTime
import java.util.Currency

/**
 * When a key is absent, the generated adapter falls back to the Kotlin default, giving 30 for
 * pointsToEarn and false for isOnWishlist, which has no Json annotation and so is read under its
 * own property name.
 */
@JsonClass(generateAdapter = true)
data class ProductDetailsDto(
    @Json(name = "id")
    val id: Long,
    @Json(name = "attributes")
    val attributes: List<ProductAttributeDto>,
    @Json(name = "available")
    val available: Boolean,
    @Json(name = "categories")
    val categories: List<Long>,
    @Json(name = "currency")
    val currency: Currency,
    @Json(name = "description")
    val description: String,
    @Json(name = "discounts")
    val discounts: List<ProductDiscountDto>,
    @Json(name = "image")
    val image: ImageDto,
    @Json(name = "media")
    val media: List<ImageDto>,
    @Json(name = "meta")
    val meta: ProductMetaDto,
    @Json(name = "name")
    val name: String,
    @Json(name = "order")
    val order: Long,
    @Json(name = "price")
    val price: BigDecimal,
    @Json(name = "points")
    val points: Int,
    @Json(name = "sale")
    val sale: ProductSaleDto?,
    @Json(name = "reviews")
    val reviews: ProductReviewsDto?,
    @Json(name = "short_description")
    val shortDescription: String,
    @Json(name = "slug")
    val slug: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "created_at")
    val createdAt: ZonedDateTime,
    @Json(name = "updated_at")
    val updatedAt: ZonedDateTime?,
    @Json(name = "is_new")
    val isNew: Boolean,
    @Json(name = "manufacturer")
    val manufacturer: String?,
    @Json(name = "brand")
    val brand: String?,
    @Json(name = "option_type")
    val optionType: String?,
    @Json(name = "is_point_store_exclusive")
    val isPointStoreExclusive: Boolean,
    @Json(name = "points_to_earn")
    val pointsToEarn: Int = 30,
    @Json(name = "variants")
    val variants: DataDto<List<ProductVariantDto>>?,
    @Json(name = "filters")
    val filters: List<ProductAttributeFilterDto>,
    val isOnWishlist: Boolean = false,
)
