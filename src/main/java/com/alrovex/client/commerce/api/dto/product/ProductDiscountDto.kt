/*
 * Holds one product discount entry whose JSON keys are mapped to properties by the annotations;
 * Moshi generates its adapter, and ProductDetailsDtoJsonAdapter reads lists of these entries under
 * the discounts key.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class ProductDiscountDto(
    @Json(name = "discount_price") val discountPrice: Double,
    @Json(name = "quantity") val quantity: Long,
    @Json(name = "discount_percentage") val discountPercentage: Int,
    @Json(name = "saving") val saving: Double,
    @Json(name = "unit_price") val unitPrice: BigDecimal
)
