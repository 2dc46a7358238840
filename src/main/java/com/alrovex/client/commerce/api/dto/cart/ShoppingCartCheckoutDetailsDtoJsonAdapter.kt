/*
 * Maps ShoppingCartCheckoutDetailsDto to and from a JSON object with the keys id and
 * customer_firstname. The constructor looks up a Long adapter and a String adapter from the given
 * Moshi instance, and fromJson and toJson pass each value through them. Parsing buffers both
 * fields in nullable locals while walking the object, then builds the DTO after endObject, so a
 * missing key surfaces only after the whole object has been read.
 */
package com.alrovex.client.commerce.api.dto.cart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ShoppingCartCheckoutDetailsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShoppingCartCheckoutDetailsDto>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is id and 1 is
     * customer_firstname.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "customer_firstname")

    private val idAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "id",
    )

    private val customerFirstNameAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "customerFirstName",
    )

    override fun fromJson(reader: JsonReader): ShoppingCartCheckoutDetailsDto {
        var id: Long? = null
        var customerFirstName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    }
                }
                1 -> {
                    // A JSON null name reaches the check below and is rejected, with both the
                    // Kotlin name and the JSON name in the message.
                    customerFirstName = customerFirstNameAdapter.fromJson(reader)
                    if (customerFirstName == null) {
                        throw Util.unexpectedNull(
                            "customerFirstName",
                            "customer_firstname",
                            reader,
                        )
                    }
                }
                -1 -> {
                    // Unknown keys are consumed together with their values, however deeply those
                    // values are nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"id":7}, the loop ends with customerFirstName still null, so this throws a
        // missing-property error.
        return ShoppingCartCheckoutDetailsDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            customerFirstName = customerFirstName ?: throw Util.missingProperty(
                "customerFirstName",
                "customer_firstname",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShoppingCartCheckoutDetailsDto?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("customer_firstname")
        customerFirstNameAdapter.toJson(writer, value_.customerFirstName)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(ShoppingCartCheckoutDetailsDto)"
}
