package com.alrovex.client.base.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import pn.n_2
import pn.o_2
import rn.b_2

/**
 * Only "message" is required; "errors" may be absent or null, and unknown keys are skipped.
 */
class ErrorsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message", "errors")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "message")
    private val mapAdapter: JsonAdapter<Map<String, List<String>>> =
            moshi.adapter<Map<String, List<String>>>(o_2.e(Map::class.java,
        String::class.java, o_2.e(List::class.java, String::class.java)),
            emptySet(), "errorsMap")

    override fun fromJson(reader: JsonReader): ErrorsDto {
        var message: String? = null
        var errorsMap: Map<String, List<String>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = stringAdapter.fromJson(reader) ?: throw b_2.l("message",
                        "message", reader)
                // Unlike message, there is no null check: a JSON null leaves errorsMap null, and a
                // repeated key keeps the last value.
                1 -> errorsMap = mapAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing message fails here; errorsMap passes through as-is, and ErrorsDto derives
        // errorItems from it.
        return ErrorsDto(
            message = message ?: throw b_2.f("message", "message", reader),
            errorsMap = errorsMap,
        )
    }

    override fun toJson(writer: n_2, value: ErrorsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.z("message")
        stringAdapter.toJson(writer, value.message)
        // The "errors" name goes to the writer even when errorsMap is null.
        writer.z("errors")
        mapAdapter.toJson(writer, value.errorsMap)
        writer.o()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ErrorsDto)"
}
