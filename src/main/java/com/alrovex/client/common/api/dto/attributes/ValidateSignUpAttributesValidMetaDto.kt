/*
 * Wraps the required attribute overrides object, which is found under the snake_case key
 * attribute_overrides.
 */
package com.alrovex.client.common.api.dto.attributes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateSignUpAttributesValidMetaDto(
    @field:Json(name = "attribute_overrides") val attributeOverrides: ValidateSignUpAttributesOverridesDto
)
