package com.alrovex.client.commerce.api.dto.product.filter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One filter offered with a category's products. filterType is one of "list", "multi-select",
 * "range", "single-select" or "sorting"; possibleValues may be absent.
 */
@JsonClass(generateAdapter = true)
data class ProductFilterDto(
    @Json(name = "filter_name") val filterName: String,
    @Json(name = "display_name") val displayName: String,
    @Json(name = "filter_type") val filterType: String,
    @Json(name = "display_order") val displayOrder: Int,
    @Json(name = "possible_values") val possibleValues: List<ProductFilterValueDto>?,
)
