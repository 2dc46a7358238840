/*
 * Converts a cart item option between JSON and ShoppingCartItemOptionDto, using the same
 * read-then-construct pattern as the item adapter but with three required keys and no nullable
 * ones.
 */
package com.alrovex.client.commerce.api.dto.cart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShoppingCartItemOptionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShoppingCartItemOptionDto>() {

    /**
     * selectName returns 0, 1 and 2 for id, name and value, and the when below relies on that, so
     * this order must match its branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "value")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): ShoppingCartItemOptionDto? {
        reader.beginObject()
        var id: Long? = null
        var name: String? = null
        var value: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown property: skip its name and value.
                -1 -> {
                    // selectName does not consume an unmatched name, hence the explicit skipName
                    // before skipping the value.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null for any key throws at once, while a repeated key keeps its last
                // value.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
            }
        }
        reader.endObject()
        // Runs only after the closing brace; an object such as {"id":1,"name":"x"} that lacks
        // value throws missingProperty here.
        return ShoppingCartItemOptionDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    /**
     * Writes id, name and value in that fixed order; a null DTO throws rather than producing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: ShoppingCartItemOptionDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ShoppingCartItemOptionDto)"
    }
}
