package com.alrovex.client.base.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import pn.n_2
import pn.o_2
import rn.b_2
import java.lang.reflect.Type

/**
 * The single type argument is the element type; the list adapter is built for a List of types[0].
 */
class PageableDtoJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<PageableDto<T>>() {
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    private val listAdapter: JsonAdapter<List<T>> =
        moshi.adapter(
            o_2.e(List::class.java, types[0]),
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
                // A JSON null under either key fails right away; a missing key only fails after
                // the object ends.
                0 -> data = listAdapter.fromJson(reader) ?: throw b_2.l(
                    "data_",
                    "data",
                    reader,
                )
                1 -> meta = metaAdapter.fromJson(reader) ?: throw b_2.l(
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
        // Both keys must be present; an empty data list is accepted.
        return PageableDto<T>(
            data = data ?: throw b_2.f("data_", "data", reader),
            meta = meta ?: throw b_2.f("meta", "meta", reader),
        )
    }

    override fun toJson(writer: n_2, value: PageableDto<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.z("data")
        listAdapter.toJson(writer, value.data)
        writer.z("meta")
        metaAdapter.toJson(writer, value.meta)
        writer.o()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PageableDto)"
}
