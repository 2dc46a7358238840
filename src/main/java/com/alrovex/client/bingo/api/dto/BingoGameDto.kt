/*
 * Describes one bingo game as read from JSON: its id, sort order, state text and drawn numbers,
 * with snake_case keys mapped to properties.
 */
package com.alrovex.client.bingo.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BingoGameDto(
    @field:Json(name = "bingo_game_id")
    val gameId: String,
    @field:Json(name = "sort_order")
    val sortOrder: Int,
    @field:Json(name = "state")
    val state: String,
    @field:Json(name = "numbers_drawn")
    val numbersDrawn: List<NumberDrawDto>,
)
