/*
 * Reads and writes ProductAttributeDto as a JSON object with keys id, name, value and sort_order.
 * fromJson collects each key into a nullable local while looping over the object and skips keys it
 * does not know. After endObject it constructs the DTO, throwing when any of the four keys was
 * absent or carried null. toJson writes the same four keys in that order, with the Long adapter
 * shared by id and sort_order and the String adapter by name and value.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ProductAttributeDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductAttributeDto>() {
    /**
     * Index order here fixes the when branches: id 0, name 1, value 2, sort_order 3, so inserting
     * a name means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "value",
        "sort_order")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(ProductAttributeDto)"

    override fun fromJson(reader: JsonReader): ProductAttributeDto {
        var id: Long? = null
        var name: String? = null
        var value__: String? = null
        var sortOrder: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                // Errors raised for this key report property value__ alongside JSON name value.
                2 -> value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                3 -> sortOrder = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sortOrder", "sort_order", reader)
                -1 -> {  // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so {"id":3,"name":"c"} fails on value, the first absent
        // key, before sort_order is examined.
        return ProductAttributeDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            value = value__ ?: throw Util.missingProperty("value__", "value", reader),
            sortOrder = sortOrder ?:
                    throw Util.missingProperty("sortOrder", "sort_order", reader)
        )
    }

    /**
     * A null DTO throws here; callers needing nullable output wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, `value_`: ProductAttributeDto?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, `value_`.id)
        writer.name("name")
        stringAdapter.toJson(writer, `value_`.name)
        writer.name("value")
        stringAdapter.toJson(writer, `value_`.value)
        writer.name("sort_order")
        longAdapter.toJson(writer, `value_`.sortOrder)
        writer.endObject()
    }
}
