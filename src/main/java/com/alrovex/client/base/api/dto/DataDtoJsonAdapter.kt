/*
 * Reads and writes DataDto as a JSON object whose only known key is "data", and hands that value
 * to an adapter Moshi resolves for the single type argument. fromJson walks the object's names,
 * decodes "data", skips every other key, and builds the DTO only after the object is closed.
 * toJson writes the same one-key object. A JSON null or a missing "data" key makes reading fail
 * rather than produce a DataDto with no value.
 */
package com.alrovex.client.base.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class DataDtoJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<DataDto<T>>() {
    /**
     * Exactly one type argument is required; for example, DataDto<String> arrives as [String]. Any
     * other count throws before an adapter is built.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val dataAdapter: JsonAdapter<T> = moshi.adapter<T>(types[0], emptySet(), "data")

    override fun fromJson(reader: JsonReader): DataDto<T> {
        var data: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If "data" appears twice, the later value overwrites the earlier one.
                    data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_",
                        "data",
                        reader,
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DataDto<T>(
            data = data ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: DataDto<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DataDto)"
}
