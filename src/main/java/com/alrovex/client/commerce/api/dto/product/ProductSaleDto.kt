/*
 * Holds a sale price as a BigDecimal and a whole-number discount percentage.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class ProductSaleDto(
    @Json(name = "price") val price: BigDecimal,

    @Json(name = "discount_percentage") val discountPercentage: Int,
)
