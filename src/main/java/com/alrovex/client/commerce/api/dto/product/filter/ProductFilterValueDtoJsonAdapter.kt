/*
 * Maps ProductFilterValueDto to and from a JSON object with a required string value and an
 * optional count. fromJson sends value through the String adapter and count through a nullable Int
 * adapter, and skips any other key. toJson writes both keys and throws on a null DTO.
 */
package com.alrovex.client.commerce.api.dto.product.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * count may be absent or JSON null; value is required and unknown keys are skipped.
 */
class ProductFilterValueDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProductFilterValueDto>() {
    /**
     * A name's position in this list is the index selectName returns, so it must match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "count")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "value")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, which accepts JSON null;
     * Int::class.java would give the primitive int adapter, which does not.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "count")

    override fun fromJson(reader: JsonReader): ProductFilterValueDto {
        var value: String? = null
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value", "value", reader)
                // {"value": "red", "count": null} and {"value": "red"} both give a null count.
                1 -> count = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only value is checked; a missing value throws missingProperty, while a missing count is
        // allowed.
        return ProductFilterValueDto(
            value = value ?: throw Util.missingProperty("value", "value", reader),
            count = count,
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductFilterValueDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProductFilterValueDto)"
}
