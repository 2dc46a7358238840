/*
 * Moshi model for one validation error entry. All four fields are nullable, so an entry with any
 * subset of keys still parses.
 */
package com.alrovex.client.common.api.dto.attributes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateSignUpAttributesErrorDto(
    @field:Json(name = "code")
    val code: String?,

    @field:Json(name = "message")
    val message: String?,

    @field:Json(name = "keyword")
    val keyword: String?,

    @field:Json(name = "instancePath")
    val instancePath: String?
)
