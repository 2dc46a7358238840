/*
 * Converts ErrorsDto to and from a JSON object with a required "message" string and an optional
 * "errors" map of string lists. fromJson collects each known key into a local as it streams past
 * and skips unknown keys. It checks for a missing message only after the closing brace. toJson
 * writes both keys in a fixed order and never writes errorItems, which is rebuilt from the map
 * when the DTO is constructed.
 */
package com.alrovex.client.base.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ErrorsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorsDto>() {
    /**
     * selectName returns an index into this list, so the order here must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "errors")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "message")
    private val mapAdapter: JsonAdapter<Map<String, List<String>>> =
            moshi.adapter<Map<String, List<String>>>(Types.newParameterizedType(Map::class.java,
        String::class.java, Types.newParameterizedType(List::class.java, String::class.java)),
            emptySet(), "errorsMap")

    override fun fromJson(reader: JsonReader): ErrorsDto {
        var message: String? = null
        var errorsMap: Map<String, List<String>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                // There is no null check here: a JSON null or an absent "errors" key leaves
                // errorsMap null, unlike message.
                1 -> errorsMap = mapAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ErrorsDto(
            message = message ?: throw Util.missingProperty("message", "message", reader),
            errorsMap = errorsMap,
        )
    }

    override fun toJson(writer: JsonWriter, value: ErrorsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("errors")
        mapAdapter.toJson(writer, value.errorsMap)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ErrorsDto)"
}
