/*
 * Converts StoreShippingCharacteristicDto to and from a JSON object with one string key and two
 * number keys. fromJson reads keys in any order into nullable locals. It skips unknown keys and
 * lets a repeated key overwrite the earlier value, and only after the loop does it build the DTO.
 * toJson writes the three keys in a fixed order. Both price fields share one Float adapter.
 */
package com.alrovex.client.commerce.api.dto.store

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StoreShippingCharacteristicDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreShippingCharacteristicDto>() {
    /**
     * The index order here maps to the when branches: delivery_time is 0, free_shipping_threshold
     * is 1 and min_shipping_price is 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "delivery_time",
            "free_shipping_threshold",
            "min_shipping_price"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "deliveryTime"
        )

    /**
     * Float::class.java is the primitive float class in Kotlin. Values are held at float
     * precision, so 19.99 is stored as 19.989999771...
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(
            Float::class.java,
            emptySet(),
            "freeShippingThreshold"
        )

    override fun fromJson(reader: JsonReader): StoreShippingCharacteristicDto {
        reader.beginObject()
        var deliveryTime: String? = null
        var freeShippingThreshold: Float? = null
        var minShippingPrice: Float? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    deliveryTime =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "deliveryTime",
                            "delivery_time",
                            reader
                        )
                }

                // A JSON null for the threshold throws rather than meaning there is no threshold;
                // zero is kept like any other number.
                1 -> {
                    freeShippingThreshold =
                        floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "freeShippingThreshold",
                            "free_shipping_threshold",
                            reader
                        )
                }

                2 -> {
                    minShippingPrice =
                        floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "minShippingPrice",
                            "min_shipping_price",
                            reader
                        )
                }
            }
        }
        reader.endObject()
        // With only {"delivery_time":"x"}, the check fails on free_shipping_threshold first,
        // because the arguments are evaluated in the order written.
        return StoreShippingCharacteristicDto(
            deliveryTime = deliveryTime
                ?: throw Util.missingProperty("deliveryTime", "delivery_time", reader),
            freeShippingThreshold = freeShippingThreshold
                ?: throw Util.missingProperty(
                    "freeShippingThreshold",
                    "free_shipping_threshold",
                    reader
                ),
            minShippingPrice = minShippingPrice
                ?: throw Util.missingProperty("minShippingPrice", "min_shipping_price", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: StoreShippingCharacteristicDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the JSON key names, not the Kotlin property names, so the output matches the
        // options list above.
        writer.beginObject()
        writer.name("delivery_time")
        stringAdapter.toJson(writer, value_.deliveryTime)
        writer.name("free_shipping_threshold")
        floatAdapter.toJson(writer, value_.freeShippingThreshold)
        writer.name("min_shipping_price")
        floatAdapter.toJson(writer, value_.minShippingPrice)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StoreShippingCharacteristicDto)"
}
