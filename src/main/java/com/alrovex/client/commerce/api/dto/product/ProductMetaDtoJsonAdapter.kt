/*
 * Converts a JSON object with description, keywords and title to and from ProductMetaDto, all
 * three being required, non-null strings. A single string adapter from Moshi serves all three
 * keys. fromJson gathers the values, skips unknown keys and checks for presence only after the
 * object is closed. toJson writes the three keys in a fixed order.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ProductMetaDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductMetaDto>() {
    /**
     * The indexes 0, 1 and 2 returned by selectName match the branches in fromJson, so the order
     * here must stay aligned with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "description", "keywords", "title"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "description"
    )

    override fun fromJson(
        reader: JsonReader
    ): ProductMetaDto {
        var description: String? = null
        var keywords: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails immediately through unexpectedNull, so a null value is never
                // stored. A later duplicate key overwrites the earlier value.
                0 -> description = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("description", "description", reader)

                1 -> keywords = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "keywords",
                    "keywords",
                    reader
                )

                2 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "title",
                    "title",
                    reader
                )

                -1 -> {
                    // Unknown keys are skipped name first, then value, so the loop resumes at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If, for example, keywords is absent, the object has already been consumed, and
        // missingProperty reports keywords together with its JSON name.
        return ProductMetaDto(
            description = description ?: throw missingProperty(
                "description",
                "description",
                reader
            ),
            keywords = keywords
                ?: throw missingProperty("keywords", "keywords", reader),
            title = title ?: throw missingProperty("title", "title", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ProductMetaDto?
    ) {
        // Null values are refused here. nullSafe() must wrap this adapter wherever a meta object
        // may be null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are written in the same order as the options list, and every value is passed
        // through the shared string adapter.
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("keywords")
        stringAdapter.toJson(writer, value_.keywords)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    /**
     * The result is GeneratedJsonAdapter(ProductMetaDto); 45 only sizes the builder.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ProductMetaDto").append(')')
    }
}
