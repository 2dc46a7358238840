/*
 * Converts BingoGameDto to and from JSON using the four key names held in options. Reading makes
 * one pass over the object. Each recognised value goes into a local variable, and any other key is
 * skipped. The DTO is built only after the closing brace, so keys may arrive in any order. Writing
 * always emits the same four keys in a fixed order, using the per-type adapters fetched once from
 * the Moshi instance at construction.
 */
package com.alrovex.client.bingo.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class BingoGameDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BingoGameDto>() {

    /**
     * selectName returns a position in this list, so the branch numbers in fromJson depend on this
     * exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("bingo_game_id", "sort_order", "state", "numbers_drawn")

    /**
     * Also used to read and write state, since both fields are plain strings.
     */
    private val gameIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "gameId")
    private val sortOrderAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sortOrder")
    private val numbersDrawnAdapter: JsonAdapter<List<NumberDrawDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NumberDrawDto::class.java),
        emptySet(),
        "numbersDrawn",
    )

    /**
     * Example: {"sort_order":3,"bingo_game_id":"g1","x":0,"state":"open","numbers_drawn":[]}
     * selects 1, 0, -1, 2 and 3, and returns BingoGameDto("g1", 3, "open", []). If a key is
     * repeated, its last value wins.
     */
    override fun fromJson(reader: JsonReader): BingoGameDto? {
        var gameId: String? = null
        var sortOrder: Int? = null
        var state: String? = null
        var numbersDrawn: List<NumberDrawDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a field is rejected with an exception rather than stored.
                0 -> gameId = gameIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameId", "bingo_game_id", reader)
                1 -> sortOrder = sortOrderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortOrder", "sort_order", reader)
                2 -> state = gameIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                3 -> numbersDrawn = numbersDrawnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numbersDrawn", "numbers_drawn", reader)
                -1 -> {
                    // Both the unknown name and its value must be consumed, or the next
                    // hasNext/selectName would land on the leftover value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any key absent from the input leaves its local null, which throws an error naming both
        // the property and the JSON key. For an empty object, gameId is the one reported first.
        return BingoGameDto(
            gameId ?: throw Util.missingProperty("gameId", "bingo_game_id", reader),
            sortOrder ?: throw Util.missingProperty("sortOrder", "sort_order", reader),
            state ?: throw Util.missingProperty("state", "state", reader),
            numbersDrawn ?: throw Util.missingProperty("numbersDrawn", "numbers_drawn", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: BingoGameDto?) {
        // A null DTO is refused; callers that need null output must wrap this adapter in nullSafe.
        val dto = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("bingo_game_id")
        gameIdAdapter.toJson(writer, dto.gameId)
        writer.name("sort_order")
        sortOrderAdapter.toJson(writer, dto.sortOrder)
        writer.name("state")
        gameIdAdapter.toJson(writer, dto.state)
        writer.name("numbers_drawn")
        numbersDrawnAdapter.toJson(writer, dto.numbersDrawn)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BingoGameDto)"
}
