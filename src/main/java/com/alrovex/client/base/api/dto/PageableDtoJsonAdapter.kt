/*
 * Converts PageableDto to and from a JSON object holding a "data" array and a "meta" object. The
 * list adapter is built from the single type argument. Metadata goes to the adapter Moshi supplies
 * for PageableMetaDto, so nested pagination parsing happens there. Both keys are required and
 * non-null, they may arrive in any order, and unknown keys are skipped.
 */
package com.alrovex.client.base.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class PageableDtoJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<PageableDto<T>>() {
    init {
        // Exactly one type argument is required; for PageableDto<Foo>, types is [Foo] and the list
        // adapter targets List<Foo>.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    private val listAdapter: JsonAdapter<List<T>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, types[0]),
            emptySet(),
            "data"
        )

    private val metaAdapter: JsonAdapter<PageableMetaDto> =
        moshi.adapter(PageableMetaDto::class.java, emptySet(), "meta")

    override fun fromJson(reader: JsonReader): PageableDto<T> {
        var data: List<T>? = null
        var meta: PageableMetaDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so only the last "data" or "meta"
                // is kept.
                0 -> data = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_",
                    "data",
                    reader,
                )
                1 -> meta = metaAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "meta",
                    "meta",
                    reader,
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after endObject, so a missing key fails after the whole object
        // has been consumed.
        return PageableDto<T>(
            data = data ?: throw Util.missingProperty("data_", "data", reader),
            meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PageableDto<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listAdapter.toJson(writer, value.data)
        writer.name("meta")
        metaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PageableDto)"
}
