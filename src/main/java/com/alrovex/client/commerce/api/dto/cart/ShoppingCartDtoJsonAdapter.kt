/*
 * Converts ShoppingCartDto to and from a JSON object with eight keys, handing each value to an
 * adapter resolved from the given Moshi instance when this adapter is constructed. The four money
 * amounts share one Float adapter. The currency, items and url fields need Moshi to supply
 * adapters for Currency, List<ShoppingCartItemDto> and URL, so a missing registration fails at
 * construction rather than at the first parse. fromJson fills nullable locals in any key order and
 * builds the DTO only after the object closes; toJson writes the keys back in the fixed order of
 * options.
 */
package com.alrovex.client.commerce.api.dto.cart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.net.URL
import java.util.Currency

public class ShoppingCartDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShoppingCartDto>() {
    /**
     * Each name's position in this list is the index selectName returns, and fromJson's branches 0
     * to 7 depend on that order; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "currency",
        "items",
        "shipping_cost",
        "subtotal",
        "tax_total",
        "total",
        "url",
    )

    private val idAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val currencyAdapter: JsonAdapter<Currency> = moshi.adapter(
        Currency::class.java,
        emptySet(),
        "currency",
    )

    /**
     * Types.newParameterizedType keeps the element type, so each array entry is read through the
     * ShoppingCartItemDto adapter rather than as a raw map.
     */
    private val itemsAdapter: JsonAdapter<List<ShoppingCartItemDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ShoppingCartItemDto::class.java,
            ),
            emptySet(),
            "items",
        )

    /**
     * One Float adapter serves shipping_cost, subtotal, tax_total and total; the shippingCost
     * label only names it in a lookup error.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType!!,
        emptySet(),
        "shippingCost",
    )

    private val urlAdapter: JsonAdapter<URL> = moshi.adapter(
        URL::class.java,
        emptySet(),
        "url",
    )

    override
    fun fromJson(reader: JsonReader): ShoppingCartDto {
        var id: String? = null
        var currency: Currency? = null
        var items: List<ShoppingCartItemDto>? = null
        var shippingCost: Float? = null
        var subtotal: Float? = null
        var taxTotal: Float? = null
        var total: Float? = null
        var url: URL? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null id gets past the String adapter and is rejected here, with the
                    // path in the message, for example $.id.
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
                    // How a currency is parsed, such as whether "usd" is accepted, is left
                    // entirely to the Currency adapter from Moshi.
                    currency = currencyAdapter.fromJson(reader)
                    if (currency == null) {
                        throw Util.unexpectedNull(
                            "currency",
                            "currency",
                            reader,
                        )
                    }
                }
                2 -> {
                    // An empty array is accepted as an empty list; only a JSON null or an absent
                    // key fails.
                    items = itemsAdapter.fromJson(reader)
                    if (items == null) {
                        throw Util.unexpectedNull(
                            "items",
                            "items",
                            reader,
                        )
                    }
                }
                3 -> {
                    // Amounts are held as Float, which keeps about seven significant digits, so
                    // 12345678.9 becomes 12345679.
                    shippingCost = floatAdapter.fromJson(reader)
                    if (shippingCost == null) {
                        throw Util.unexpectedNull(
                            "shippingCost",
                            "shipping_cost",
                            reader,
                        )
                    }
                }
                4 -> {
                    subtotal = floatAdapter.fromJson(reader)
                    if (subtotal == null) {
                        throw Util.unexpectedNull(
                            "subtotal",
                            "subtotal",
                            reader,
                        )
                    }
                }
                5 -> {
                    taxTotal = floatAdapter.fromJson(reader)
                    if (taxTotal == null) {
                        throw Util.unexpectedNull(
                            "taxTotal",
                            "tax_total",
                            reader,
                        )
                    }
                }
                6 -> {
                    total = floatAdapter.fromJson(reader)
                    if (total == null) {
                        throw Util.unexpectedNull(
                            "total",
                            "total",
                            reader,
                        )
                    }
                }
                7 -> {
                    url = urlAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull(
                            "url",
                            "url",
                            reader,
                        )
                    }
                }
                -1 -> {
                    // An unrecognised key whose value is a nested object is skipped whole,
                    // including everything inside it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the reader sits after this object before the DTO is
        // built, which lets an enclosing adapter continue reading.
        reader.endObject()
        // The checks run in declaration order, so an object missing both currency and url reports
        // only currency.
        return ShoppingCartDto(id = id ?: throw Util.missingProperty(
                    "id",
                    "id",
                    reader,
                ), currency = currency ?: throw Util.missingProperty("currency",
                "currency", reader), items = items ?: throw Util.missingProperty(
                    "items", "items", reader), shippingCost = shippingCost ?:
                        throw Util.missingProperty("shippingCost", "shipping_cost",
                        reader), subtotal = subtotal ?: throw Util.missingProperty(
                            "subtotal", "subtotal", reader), taxTotal = taxTotal ?:
                                throw Util.missingProperty("taxTotal", "tax_total",
                                reader), total = total ?: throw Util.missingProperty(
                                    "total", "total", reader), url = url ?:
                                        throw Util.missingProperty("url", "url", reader))
    }

    override
    fun toJson(writer: JsonWriter, value_: ShoppingCartDto?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("currency")
        currencyAdapter.toJson(writer, value_.currency)
        writer.name("items")
        // Items are written in list order through the element adapter resolved in the constructor.
        itemsAdapter.toJson(writer, value_.items)
        writer.name("shipping_cost")
        floatAdapter.toJson(writer, value_.shippingCost)
        writer.name("subtotal")
        floatAdapter.toJson(writer, value_.subtotal)
        writer.name("tax_total")
        floatAdapter.toJson(writer, value_.taxTotal)
        writer.name("total")
        floatAdapter.toJson(writer, value_.total)
        writer.name("url")
        urlAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, which appears when the adapter is printed or
     * logged.
     */
    public override fun toString(): String =
        "GeneratedJsonAdapter(ShoppingCartDto)"
}
