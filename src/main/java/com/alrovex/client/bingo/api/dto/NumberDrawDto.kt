/*
 * One drawn number: its value, its column name, and the id of the game it belongs to.
 */
package com.alrovex.client.bingo.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NumberDrawDto(
    @field:Json(name = "number")
    val number: Int,
    @field:Json(name = "column_name")
    val column: String,
    @field:Json(name = "bingo_game_id")
    val gameId: String,
)
