/*
 * A success payload with a required message and an optional meta object that carries the attribute
 * overrides.
 */
package com.alrovex.client.common.api.dto.attributes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateSignUpAttributesValidDto(
    @field:Json(name = "message") val message: String,
    @field:Json(name = "meta") val meta: ValidateSignUpAttributesValidMetaDto?
)
