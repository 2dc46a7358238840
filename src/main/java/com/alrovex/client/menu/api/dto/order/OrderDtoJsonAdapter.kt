/*
 * Converts OrderDto to and from JSON with Moshi. The constructor looks up one delegate adapter per
 * field type, so the given Moshi must supply adapters for BigDecimal, Currency and ZonedDateTime
 * or construction fails. fromJson reads keys in any order into nullable locals, then requires
 * every field but store_name; toJson writes all eight keys in a fixed order through the same
 * delegates.
 */
package com.alrovex.client.menu.api.dto.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import java.time.ZonedDateTime
import java.util.Currency

class OrderDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderDto>() {
    /**
     * Each key's position is the index selectName returns, so the when branches in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "type",
            "store_name",
            "status",
            "order_total",
            "currency_code",
            "date_created",
            "date_modified"
        )

    private val idAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(), "id"
    )

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "type"
    )

    /**
     * Declared nullable because store_name is the only optional field; fromJson keeps whatever it
     * returns, null included.
     */
    private val storeNameAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "storeName"
    )

    private val statusAdapter: JsonAdapter<OrderStatusDto> = moshi.adapter(
        OrderStatusDto::class.java,
        emptySet(), "status"
    )

    private val orderTotalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
        BigDecimal::class.java,
        emptySet(), "orderTotal"
    )

    private val currencyAdapter: JsonAdapter<Currency> = moshi.adapter(
        Currency::class.java,
        emptySet(), "currency"
    )

    /**
     * Serves both date_created and date_modified, in fromJson and toJson alike.
     */
    private val dateCreatedAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(
        ZonedDateTime::class.java,
        emptySet(), "dateCreated"
    )

    override fun fromJson(reader: JsonReader): OrderDto {
        // Locals start null so that, after the loop, null means the key never appeared; a repeated
        // key overwrites the earlier value, so {"id":1,"id":2} yields id 2.
        var id: Long? = null
        var type: String? = null
        var storeName: String? = null
        var status: OrderStatusDto? = null
        var orderTotal: BigDecimal? = null
        var currency: Currency? = null
        var dateCreated: ZonedDateTime? = null
        var dateModified: ZonedDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but decodes to null is rejected here by unexpectedNull,
                // which names both the property and the JSON key.
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                // No null check: an explicit null and an absent store_name both leave storeName
                // null.
                2 -> storeName = storeNameAdapter.fromJson(reader)
                3 -> status = statusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                4 -> orderTotal = orderTotalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("orderTotal", "order_total", reader)
                5 -> currency = currencyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currency", "currency_code", reader)
                6 -> dateCreated = dateCreatedAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dateCreated", "date_created", reader)
                7 -> dateModified = dateCreatedAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dateModified", "date_modified", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returned -1 without consuming the key, so skipName drops it first
                    // and this drops its value, nested objects included, leaving the reader on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any local still null here was never in the JSON; for example an object without
        // order_total fails via missingProperty naming orderTotal and order_total.
        return OrderDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            storeName = storeName,
            status = status ?: throw Util.missingProperty("status", "status", reader),
            orderTotal = orderTotal ?: throw Util.missingProperty(
                "orderTotal",
                "order_total",
                reader
            ),
            currency = currency ?: throw Util.missingProperty(
                "currency",
                "currency_code",
                reader
            ),
            dateCreated = dateCreated ?: throw Util.missingProperty(
                "dateCreated",
                "date_created",
                reader
            ),
            dateModified = dateModified ?: throw Util.missingProperty(
                "dateModified",
                "date_modified",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: OrderDto?) {
        // Writing a null order throws; callers needing null output must wrap this adapter with
        // nullSafe().
        val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, v.id)
        writer.name("type")
        typeAdapter.toJson(writer, v.type)
        writer.name("store_name")
        storeNameAdapter.toJson(writer, v.storeName)
        writer.name("status")
        statusAdapter.toJson(writer, v.status)
        writer.name("order_total")
        orderTotalAdapter.toJson(writer, v.orderTotal)
        writer.name("currency_code")
        currencyAdapter.toJson(writer, v.currency)
        writer.name("date_created")
        dateCreatedAdapter.toJson(writer, v.dateCreated)
        writer.name("date_modified")
        dateCreatedAdapter.toJson(writer, v.dateModified)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OrderDto)"
}
