/*
 * Moshi model for sign-up attributes. phone_number alone may be null or absent, while email,
 * locale, givenName, familyName and name are required. givenName and familyName keep their
 * camel-case JSON keys.
 */
package com.alrovex.client.common.api.dto.attributes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateSignUpAttributesDto(
    @field:Json(name = "phone_number")
    val phoneNumber: String?,

    @field:Json(name = "email")
    val email: String,

    @field:Json(name = "locale")
    val locale: String,

    @field:Json(name = "givenName")
    val givenName: String,

    @field:Json(name = "familyName")
    val familyName: String,

    @field:Json(name = "name")
    val name: String
)
