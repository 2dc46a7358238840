/*
 * Converts an order total between a JSON object keyed total_type, display_name, value and
 * sort_order and an OrderTotalDto, and all four keys are required. The string, BigDecimal and Int
 * adapters are looked up once from the given Moshi, at construction, and every fromJson and toJson
 * call reuses them. fromJson reads the keys in any order into local nullable slots. It builds the
 * DTO only after the object closes, so a missing key is reported once the whole object has been
 * read.
 */
package com.alrovex.client.menu.api.dto.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class OrderTotalDtoJsonAdapter(
    moshi: Moshi,
): JsonAdapter<OrderTotalDto>() {
    /**
     * The order of these names fixes the indexes that selectName returns in fromJson, from
     * total_type as 0 to sort_order as 3. Reordering them without changing the when branches puts
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "total_type",
        "display_name",
        "value",
        "sort_order"
    )

    private val typeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Moshi has no BigDecimal adapter of its own, so the Moshi passed in must supply one, or this
     * lookup throws while the adapter is built.
     */
    private val valueAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "value")

    private val sortOrderAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "sortOrder")


    override fun fromJson(reader: JsonReader): OrderTotalDto? {
        var type: String? = null
        var displayName: String? = null
        var value: BigDecimal? = null
        var sortOrder: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for a key not listed in options. A repeated key is read again,
            // and its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type =
                        typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "total_type",
                            reader
                        )
                }

                1 -> {
                    displayName =
                        typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "displayName",
                            "display_name",
                            reader
                        )
                }

                2 -> value =
                    valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "value__",
                        "value",
                        reader
                    )

                3 -> sortOrder =
                    sortOrderAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sortOrder",
                        "sort_order",
                        reader
                    )
            }
        }
        reader.endObject()
        // A local that is still null here means its key never appeared, and this throws a
        // JsonDataException naming both the property and the JSON key. A JSON null was already
        // rejected inside the loop.
        return OrderTotalDto(
            type = type ?: throw Util.missingProperty("type", "total_type", reader),
            displayName = displayName ?: throw Util.missingProperty(
                "displayName",
                "display_name",
                reader
            ),
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            sortOrder = sortOrder ?: throw Util.missingProperty("sortOrder", "sort_order", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value_: OrderTotalDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("display_name")
        typeAdapter.toJson(writer, value_.displayName)
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.name("sort_order")
        sortOrderAdapter.toJson(writer, value_.sortOrder)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("OrderTotalDto").append(')')
    }
}
