/*
 * Converts ImageDto to and from JSON. It walks the object key by key and uses a single string
 * adapter for all three fields. A present but null value fails immediately through unexpectedNull.
 * A key that never appears fails after endObject through missingProperty. Unknown keys are
 * skipped, so extra server fields are tolerated. toJson emits alt, title and url in fixed order
 * and rejects a null ImageDto instead of writing JSON null.
 */
package com.alrovex.client.common.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ImageDto>() {
    /**
     * Positions must stay aligned with fromJson: 0 is alt, 1 is title and 2 is url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("alt", "title", "url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "alt")
    override fun fromJson(reader: JsonReader): ImageDto {
        var alt: String? = null
        var title: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    alt = stringAdapter.fromJson(reader)
                    if (alt == null) {
                        throw Util.unexpectedNull("alt", "alt", reader)
                    }
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                2 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discarding the value keeps the reader on the next name, so unknown keys such
                    // as "width" are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"alt":"a","url":"u"} builds nothing and throws missingProperty for title,
        // since only the values that were read are non-null.
        return ImageDto(
            alt = alt ?: throw Util.missingProperty("alt", "alt", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ImageDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alt")
        stringAdapter.toJson(writer, value.alt)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ImageDto)"
}
