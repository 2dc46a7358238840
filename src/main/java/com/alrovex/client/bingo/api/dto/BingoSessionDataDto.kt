/*
 * Holds one bingo session's metadata together with its games. publishedAt is held as a
 * LocalDateTime, and the games sit under the camelCase key bingoGames, unlike the snake_case keys
 * beside it.
 */
package com.alrovex.client.bingo.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class BingoSessionDataDto(
    @field:Json(name = "id")
    val id: String,
    @field:Json(name = "session_id")
    val sessionId: String,
    @field:Json(name = "name")
    val name: String,
    @field:Json(name = "published_at")
    val publishedAt: LocalDateTime,
    @field:Json(name = "state")
    val state: String,
    @field:Json(name = "livery_stream_id")
    val liveryStreamId: String,
    @field:Json(name = "bingoGames")
    val bingoGames: List<BingoGameDto>,
)
