/*
 * Reads and writes EditItemQuantityInShoppingCartDto as a JSON object with a single quantity key,
 * through Moshi's streaming API. The constructor resolves the Int adapter once from the given
 * Moshi instance, and fromJson and toJson both hand the value to it.
 */
package com.alrovex.client.commerce.api.dto.cart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EditItemQuantityInShoppingCartDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EditItemQuantityInShoppingCartDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("quantity")

    private val quantityAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "quantity",
    )

    override
    fun fromJson(reader: JsonReader): EditItemQuantityInShoppingCartDto {
        var quantity: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key other than quantity returns -1 and is skipped along with its value; if
            // quantity is repeated, the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    quantity = quantityAdapter.fromJson(reader)
                    if (quantity == null) {
                        throw Util.unexpectedNull(
                            "quantity",
                            "quantity",
                            reader,
                        )
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} passes through the loop untouched and fails here as a missing
        // property; {"quantity":null} fails earlier, inside the loop.
        return EditItemQuantityInShoppingCartDto(quantity ?:
                throw Util.missingProperty("quantity", "quantity", reader))
    }

    override fun toJson(writer: JsonWriter,
            value_: EditItemQuantityInShoppingCartDto?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("quantity")
        // Zero and negative quantities are written as given; nothing here checks the range.
        quantityAdapter.toJson(writer, value_.quantity)
        writer.endObject()
    }

    public override fun toString(): String =
        "GeneratedJsonAdapter(EditItemQuantityInShoppingCartDto)"
}
