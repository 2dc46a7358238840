/*
 * Reads and writes OrderStatusDto as a two-key JSON object, with one String adapter from Moshi
 * serving both name and display_name. fromJson accepts the keys in any order, skips unknown keys
 * and fails if either is missing or null; toJson always writes name then display_name.
 */
package com.alrovex.client.menu.api.dto.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderStatusDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderStatusDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "display_name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    override fun fromJson(reader: JsonReader): OrderStatusDto {
        var name: String? = null
        var displayName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is name and 1 is display_name, following the options list; -1 means any
            // other key.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> displayName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayName", "display_name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"name":"x"} reaches here with displayName null and fails with missingProperty
        // for display_name.
        return OrderStatusDto(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            displayName = displayName ?: throw Util.missingProperty(
                "displayName",
                "display_name",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: OrderStatusDto?) {
        // A null status is rejected; use nullSafe() to write null.
        val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, v.name)
        writer.name("display_name")
        stringAdapter.toJson(writer, v.displayName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OrderStatusDto)"
}
