/*
 * Converts CategoryMetaDto to and from a JSON object with keys title, description and keywords,
 * all decoded by one shared String adapter. fromJson collects values in any key order, skips
 * unknown keys, and throws if any of the three is null or absent. toJson writes them back in that
 * fixed order.
 */
package com.alrovex.client.commerce.api.dto.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class CategoryMetaDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CategoryMetaDto>() {
    /**
     * Indices 0, 1 and 2 here select the matching when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
            "keywords")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * A null value throws unexpectedNull at once, and an absent key throws missingProperty after
     * endObject. For example, {"title":"T","description":"D"} fails on keywords only once the
     * object is closed.
     */
    public override fun fromJson(reader: JsonReader): CategoryMetaDto {
        var title: String? = null
        var description: String? = null
        var keywords: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)
                1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)
                2 -> keywords = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keywords",
                        "keywords", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then the value leaves the reader at the next key, so
                    // extra fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CategoryMetaDto(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description",
                    reader),
            keywords = keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
        )
    }

    /**
     * Rejects null; callers that need null output wrap this adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: CategoryMetaDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("keywords")
        stringAdapter.toJson(writer, value_.keywords)
        writer.endObject()
    }

    /**
     * 40 is a capacity hint; the text produced is 37 characters.
     */
    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CategoryMetaDto").append(')')
    }
}
