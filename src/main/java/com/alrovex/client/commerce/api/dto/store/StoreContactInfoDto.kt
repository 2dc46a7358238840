/*
 * Holds a store's four contact strings, each read from the JSON key of the same name and each
 * required to be non-null.
 */
package com.alrovex.client.commerce.api.dto.store

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreContactInfoDto(
    @param:Json(name = "address")
    val address: String,
    @param:Json(name = "email")
    val email: String,
    @param:Json(name = "owner")
    val owner: String,
    @param:Json(name = "telephone")
    val telephone: String,
)
