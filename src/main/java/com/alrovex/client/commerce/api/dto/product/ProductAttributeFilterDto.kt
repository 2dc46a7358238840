/*
 * Carries one product attribute filter: an id, key and value strings, a group id and a list of
 * attribute ids, mapped to snake_case JSON keys.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductAttributeFilterDto(
    @field:Json(name = "id") val id : Long,
    @field:Json(name = "key") val key : String,
    @field:Json(name = "value") val value : String,
    @field:Json(name = "group_id") val groupId : Long,
    @field:Json(name = "attribute_ids") val attributeIds : List<Long>
)
