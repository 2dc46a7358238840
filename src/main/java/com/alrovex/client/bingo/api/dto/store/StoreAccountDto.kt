/*
 * Holds the two required account flags nested inside a store's JSON, keyed by the @Json names.
 */
package com.alrovex.client.bingo.api.dto.store

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreAccountDto(
    @Json(name = "enabled")
    val enabled: Boolean,
    @Json(name = "phone_number_required")
    val phoneNumberRequired: Boolean
)
