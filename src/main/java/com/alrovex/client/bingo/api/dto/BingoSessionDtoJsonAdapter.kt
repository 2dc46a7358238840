/*
 * Reads and writes the BingoSessionDto wrapper. Its only recognised key, data, is handed to the
 * BingoSessionDataDto adapter, and every other key is skipped. No field is required, so an object
 * without data still produces a wrapper.
 */
package com.alrovex.client.bingo.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class BingoSessionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BingoSessionDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<BingoSessionDataDto> =
        moshi.adapter(BingoSessionDataDto::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): BingoSessionDto? {
        var data: BingoSessionDataDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // This branch has no null or missing-key check, so an absent data key yields
                // BingoSessionDto(null).
                0 -> data = dataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return BingoSessionDto(data)
    }

    override fun toJson(writer: JsonWriter, value: BingoSessionDto?) {
        // Only the wrapper itself must be non-null here.
        val dto = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, dto.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BingoSessionDto)"
}
