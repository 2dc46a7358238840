package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every key, including sort_order, must be present and non-null. Extra keys are ignored.
 */
@JsonClass(generateAdapter = true)
data class ProductAttributeDto(
    @field:Json(name = "id") val id : Long,
    @field:Json(name = "name") val name : String,
    @field:Json(name = "value") val value : String,
    @field:Json(name = "sort_order") val sortOrder : Long
)
