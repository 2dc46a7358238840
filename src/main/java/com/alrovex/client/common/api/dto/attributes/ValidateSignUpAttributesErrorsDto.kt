/*
 * Moshi wrapper for the errors array of a sign-up validation response. The list itself may be null
 * or absent.
 */
package com.alrovex.client.common.api.dto.attributes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateSignUpAttributesErrorsDto(
    @field:Json(name = "errors")
    val errors: List<ValidateSignUpAttributesErrorDto>?
)
