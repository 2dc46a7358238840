/*
 * Maps a JSON shipment object to ShipmentDto and back, handing nested values to other adapters for
 * URL, a list of OrderItemDto and ShippingAddressDto. Each adapter is fetched once from the Moshi
 * given at construction. fromJson keeps a nullable local for each key, skips unknown keys together
 * with their whole value, and builds the DTO after endObject. Every one of the five keys is
 * required and must not be null. toJson writes the five keys in options order.
 */
package com.alrovex.client.menu.api.dto.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.net.URL

class ShipmentDtoJsonAdapter(
    moshi: Moshi,
): JsonAdapter<ShipmentDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "status",
        "tracking_url",
        "items",
        "shipping_address"
    )

    /**
     * Uses the primitive long type, so a JSON null or a non-integral number such as 1.5 fails
     * inside this adapter instead of reaching the null check.
     */
    private val idAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val statusAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * The Moshi passed in must be able to supply a URL adapter, because Moshi has none for
     * java.net.URL itself. Otherwise building this class throws.
     */
    private val trackingUrlAdapter: JsonAdapter<URL> =
        moshi.adapter(URL::class.java, emptySet(), "trackingUrl")

    /**
     * Types.newParameterizedType builds the List<OrderItemDto> type, so Moshi returns a collection
     * adapter that reads a JSON array element by element through OrderItemDto's adapter. An empty
     * array gives an empty list, which passes the null check.
     */
    private val itemsAdapter: JsonAdapter<List<OrderItemDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, OrderItemDto::class.java),
            emptySet(),
            "items"
        )

    private val shippingAddressAdapter: JsonAdapter<ShippingAddressDto> =
        moshi.adapter(ShippingAddressDto::class.java, emptySet(), "shippingAddress")


    override fun fromJson(reader: JsonReader): ShipmentDto? {
        var id: Long? = null
        var status: String? = null
        var trackingUrl: URL? = null
        var items: List<OrderItemDto>? = null
        var shippingAddress: ShippingAddressDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the value of an unknown key at any depth, so extra fields,
                    // nested or not, do not break parsing.
                    reader.skipValue()
                }

                0 -> id =
                    idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> status =
                    statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status",
                        reader
                    )

                2 -> trackingUrl =
                    trackingUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "trackingUrl",
                        "tracking_url",
                        reader
                    )

                3 -> items =
                    itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "items",
                        "items",
                        reader
                    )

                4 -> shippingAddress =
                    shippingAddressAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shippingAddress",
                        "shipping_address",
                        reader
                    )
            }
        }
        reader.endObject()
        // Any required value still null here was never present. The first missing one in this
        // argument order, starting with id, throws.
        return ShipmentDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            trackingUrl = trackingUrl ?: throw Util.missingProperty(
                "trackingUrl",
                "tracking_url",
                reader
            ),
            items = items ?: throw Util.missingProperty("items", "items", reader),
            shippingAddress = shippingAddress ?: throw Util.missingProperty(
                "shippingAddress",
                "shipping_address",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShipmentDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("tracking_url")
        trackingUrlAdapter.toJson(writer, value_.trackingUrl)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.name("shipping_address")
        shippingAddressAdapter.toJson(writer, value_.shippingAddress)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ShipmentDto").append(')')
    }
}
