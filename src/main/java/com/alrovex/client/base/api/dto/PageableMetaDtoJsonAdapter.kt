/*
 * Converts PageableMetaDto to and from a JSON object whose one known key, "pagination", is decoded
 * by the adapter Moshi supplies for PaginationDto. Other keys are skipped. Reading fails if
 * "pagination" is null or missing.
 */
package com.alrovex.client.base.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class PageableMetaDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PageableMetaDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pagination")
    private val paginationAdapter: JsonAdapter<PaginationDto> = moshi.adapter<PaginationDto>(
            PaginationDto::class.java, emptySet(), "pagination")

    override fun fromJson(reader: JsonReader): PageableMetaDto {
        var pagination: PaginationDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // unexpectedNull covers a key that is present with a JSON null; missingProperty
                // below covers a key that is absent.
                0 -> pagination = paginationAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("pagination", "pagination", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the presence check, so every key has been read, and unknown
        // ones skipped, before any missing-key error.
        reader.endObject()
        return PageableMetaDto(
            pagination = pagination ?: throw Util.missingProperty("pagination", "pagination", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PageableMetaDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pagination")
        // The nested object, braces included, is written entirely by paginationAdapter.
        paginationAdapter.toJson(writer, value.pagination)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PageableMetaDto)"
}
