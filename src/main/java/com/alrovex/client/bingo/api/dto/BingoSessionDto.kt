/*
 * Top-level response body whose single data field may be null.
 */
package com.alrovex.client.bingo.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BingoSessionDto(
    @field:Json(name = "data")
    val data: BingoSessionDataDto?,
)
