package com.alrovex.client.common.api.dto.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A sealed pair of credential payloads: each subtype carries either an email or a phone string as
 * its one required field and has its own generated adapter.
 */
sealed class UserCredentialsDto {

    @JsonClass(generateAdapter = true)
    data class Email(
        @field:Json(name = "email") val email: String
    ) : UserCredentialsDto()

    @JsonClass(generateAdapter = true)
    data class Phone(
        @field:Json(name = "phone") val phone: String
    ) : UserCredentialsDto()
}
