/*
 * Reads and writes NumberDrawDto using the three keys in options. fromJson collects number,
 * column_name and bingo_game_id into locals in any order and skips unknown keys. It builds the DTO
 * only once all three have been seen. toJson writes them back in the order of options. The
 * BingoGameDto adapter reaches this adapter through its list adapter for numbers_drawn.
 */
package com.alrovex.client.bingo.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NumberDrawDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NumberDrawDto>() {

    /**
     * The branch numbers 0, 1 and 2 in fromJson follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "column_name", "bingo_game_id")

    private val numberAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "number")
    /**
     * Shared for both column and gameId, which are both strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "column")

    /**
     * Example: {"bingo_game_id":"g1","number":42,"column_name":"B"} selects 2, 0 and 1, and
     * returns NumberDrawDto(42, "B", "g1"). An empty object throws for number first.
     */
    override fun fromJson(reader: JsonReader): NumberDrawDto? {
        var number: Int? = null
        var column: String? = null
        var gameId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> number = numberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number", reader)
                1 -> column = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("column", "column_name", reader)
                // A repeated key overwrites the earlier value; a null value throws.
                2 -> gameId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameId", "bingo_game_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every property is required; a missing key throws an error naming both the property and
        // its JSON key.
        return NumberDrawDto(
            number ?: throw Util.missingProperty("number", "number", reader),
            column ?: throw Util.missingProperty("column", "column_name", reader),
            gameId ?: throw Util.missingProperty("gameId", "bingo_game_id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: NumberDrawDto?) {
        // A null draw is refused; nullSafe is needed to write nulls.
        val dto = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("number")
        numberAdapter.toJson(writer, dto.number)
        writer.name("column_name")
        stringAdapter.toJson(writer, dto.column)
        writer.name("bingo_game_id")
        stringAdapter.toJson(writer, dto.gameId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NumberDrawDto)"
}
