/*
 * One variant option with its id, name, value and value id; code is the only property that may be
 * null.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductVariantOptionDto(
    @Json(name = "id")
    val id: Long,
    @Json(name = "code")
    val code: String?,
    @Json(name = "name")
    val name: String,
    @Json(name = "value")
    val value: String,
    @Json(name = "value_id")
    val valueId: Long
)
