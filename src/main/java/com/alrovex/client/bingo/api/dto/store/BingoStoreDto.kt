/*
 * Holds one store's settings decoded from JSON, including a nested account block; every property
 * is non-null, and each @Json name gives its wire key.
 */
package com.alrovex.client.bingo.api.dto.store

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BingoStoreDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "language")
    val language: String,
    @Json(name = "country")
    val country: String,
    @Json(name = "country_switcher_allowed")
    val countrySwitcherAllowed: Boolean,
    @Json(name = "account")
    val storeAccount: StoreAccountDto
)
