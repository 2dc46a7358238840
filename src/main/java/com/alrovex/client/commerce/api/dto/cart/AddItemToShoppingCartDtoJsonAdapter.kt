/*
 * Converts AddItemToShoppingCartDto to and from a JSON object with the keys product_id, option_id
 * and quantity, using Moshi's streaming reader and writer. The constructor resolves one delegate
 * adapter per property from the supplied Moshi instance, and both directions pass each value
 * through those adapters. Reading collects the fields into nullable locals in any key order. It
 * builds the object only once the closing brace is consumed, so a missing key is detected only at
 * the end.
 */
package com.alrovex.client.commerce.api.dto.cart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AddItemToShoppingCartDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AddItemToShoppingCartDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("product_id", "option_id", "quantity")

    private val productIdAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "productId",
    )

    /**
     * The boxed Long, unlike the primitive type used for the other two fields, lets option_id be
     * null or absent; either case leaves optionId null.
     */
    private val optionIdAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "optionId",
    )

    private val quantityAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "quantity",
    )

    override fun fromJson(reader: JsonReader): AddItemToShoppingCartDto {
        var productId: Long? = null
        var optionId: Long? = null
        var quantity: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 without consuming an
            // unrecognised key.
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value: {"product_id":1,"product_id":2}
                    // yields 2.
                    productId = productIdAdapter.fromJson(reader)
                    if (productId == null) {
                        throw Util.unexpectedNull(
                            "productId",
                            "product_id",
                            reader,
                        )
                    }
                }
                1 -> optionId = optionIdAdapter.fromJson(reader)
                2 -> {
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
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing product_id or quantity throws here; option_id has no such check.
        return AddItemToShoppingCartDto(
            productId = productId ?: throw Util.missingProperty(
                "productId",
                "product_id",
                reader,
            ),
            optionId = optionId,
            quantity = quantity ?: throw Util.missingProperty(
                "quantity",
                "quantity",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AddItemToShoppingCartDto?,
    ) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("product_id")
        productIdAdapter.toJson(writer, value_.productId)
        // The key is always written. For a null optionId, whether the key survives depends on the
        // writer's serializeNulls setting.
        writer.name("option_id")
        optionIdAdapter.toJson(writer, value_.optionId)
        writer.name("quantity")
        quantityAdapter.toJson(writer, value_.quantity)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(AddItemToShoppingCartDto)"
}
