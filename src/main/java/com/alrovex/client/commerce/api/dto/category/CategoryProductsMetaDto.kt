/*
 * Holds the required filter list and pagination object that go with a category product search;
 * here the JSON names annotate the constructor parameters rather than the fields.
 */
package com.alrovex.client.commerce.api.dto.category

import com.alrovex.client.base.api.dto.PaginationDto
import com.alrovex.client.commerce.api.dto.product.filter.ProductFilterDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CategoryProductsMetaDto(
    @Json(name = "filters") val filters: List<ProductFilterDto>,
    @Json(name = "pagination") val pagination: PaginationDto,
)
