/*
 * Holds one page of category products: the product list under "data" and its filter and pagination
 * meta, both required.
 */
package com.alrovex.client.commerce.api.dto.category

import com.alrovex.client.commerce.api.dto.product.ProductDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CategoryProductSearchResultDto(
    @field:Json(name = "data") val data: List<ProductDto>,
    @field:Json(name = "meta") val meta: CategoryProductsMetaDto,
)
