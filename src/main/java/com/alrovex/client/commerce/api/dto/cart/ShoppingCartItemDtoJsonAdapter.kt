/*
 * Converts a cart item between JSON objects and ShoppingCartItemDto, matching the ten keys against
 * a prebuilt name table and handing each value to an adapter fetched from Moshi once, at
 * construction. Decoding reads keys in any order into nullable locals and builds the DTO only
 * after the whole object is consumed. An explicit null for a required key is reported where it
 * occurs, and a missing required key is reported at the end. Encoding writes every key in a fixed
 * order.
 */
package com.alrovex.client.commerce.api.dto.cart

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.net.URL

class ShoppingCartItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShoppingCartItemDto>() {

    /**
     * The position of each key here is the index selectName returns, and the when branches below
     * rely on it, so inserting or reordering a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "product_id",
        "image_url",
        "loyalty_cost",
        "loyalty_reward",
        "option",
        "price",
        "quantity",
        "name",
        "short_description",
    )


    /**
     * The string argument names a property for Moshi's use; this one adapter also serves
     * productId, since both are primitive longs.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val urlAdapter: JsonAdapter<URL> = moshi.adapter(URL::class.java, emptySet(), "imageUrl")

    /**
     * Uses the boxed Int type so a JSON null for loyalty_cost is accepted and kept as null instead
     * of throwing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "pointsCost")

    /**
     * Shared by loyaltyReward and quantity.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "loyaltyReward")

    private val optionDtoAdapter: JsonAdapter<ShoppingCartItemOptionDto?> =
        moshi.adapter(ShoppingCartItemOptionDto::class.java, emptySet(), "option")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "price")

    /**
     * Shared by name and shortDescription.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Returns a non-null DTO or throws; the locals start as null so that a key which never appears
     * can be detected after the loop.
     */
    override fun fromJson(reader: JsonReader): ShoppingCartItemDto? {
        reader.beginObject()
        var id: Long? = null
        var productId: Long? = null
        var imageUrl: URL? = null
        var loyaltyCost: Int? = null
        var loyaltyReward: Int? = null
        var option: ShoppingCartItemOptionDto? = null
        var price: Float? = null
        var quantity: Int? = null
        var name: String? = null
        var shortDescription: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown property: skip its name and value.
                -1 -> {
                    // selectName leaves an unmatched name unread, so it must be skipped before its
                    // value; the skipped value may be any nested structure.
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key makes its branch overwrite the local, so the last occurrence
                // wins: quantity 1 followed by quantity 3 yields 3.
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }

                1 -> productId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "productId",
                    "product_id",
                    reader
                )

                2 -> imageUrl = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "imageUrl",
                    "image_url",
                    reader
                )

                // With no null check, a JSON null and an absent key both leave pointsCost null, so
                // the result cannot tell the two cases apart.
                3 -> {
                    loyaltyCost = nullableIntAdapter.fromJson(reader)

                }

                4 -> loyaltyReward =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "loyaltyReward",
                        "loyalty_reward",
                        reader
                    )

                // As with loyalty_cost, an option that is null or missing yields a DTO without an
                // option.
                5 -> {
                    option = optionDtoAdapter.fromJson(reader)

                }

                6 -> price = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "price",
                    "price",
                    reader
                )

                7 -> quantity =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "quantity",
                        "quantity",
                        reader
                    )

                8 -> name =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )

                9 -> shortDescription =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shortDescription",
                        "short_description",
                        reader
                    )

            }
        }
        // Consumes the closing brace before the required-key checks, so a missing key is reported
        // only after the whole object has been read.
        reader.endObject()
        // A required local that is still null here means its key never appeared, which raises
        // missingProperty; for example, an object that lacks short_description passes every branch
        // but fails on the last argument.
        return ShoppingCartItemDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            productId = productId ?: throw Util.missingProperty(
                "productId",
                "product_id",
                reader
            ),
            imageUrl = imageUrl ?: throw Util.missingProperty(
                "imageUrl",
                "image_url",
                reader
            ),
            pointsCost = loyaltyCost,
            loyaltyReward = loyaltyReward ?: throw Util.missingProperty(
                "loyaltyReward",
                "loyalty_reward",
                reader
            ),
            option = option,
            price = price ?: throw Util.missingProperty("price", "price", reader),
            quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            shortDescription = shortDescription ?: throw Util.missingProperty(
                "shortDescription",
                "short_description",
                reader
            )
        )
    }

    /**
     * Writes all ten keys in the order below, whatever order they were read in, so a round trip
     * can reorder keys and loses any unknown keys that decoding skipped.
     */
    override fun toJson(writer: JsonWriter, value: ShoppingCartItemDto?) {
        // A null DTO is rejected outright, so callers that need null output must wrap this
        // adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")

        longAdapter.toJson(
            writer,
            value.id
        )
        writer.name("product_id")
        longAdapter.toJson(
            writer,
            value.productId
        )
        writer.name("image_url")
        urlAdapter.toJson(
            writer,
            value.imageUrl
        )
        // pointsCost and option may be null here and are passed to their adapters unchanged;
        // whether a null key appears in the output depends on those adapters and the writer.
        writer.name("loyalty_cost")
        nullableIntAdapter.toJson(
            writer,
            value.pointsCost
        )
        writer.name("loyalty_reward")

        intAdapter.toJson(
            writer,
            value.loyaltyReward
        )
        writer.name("option")
        optionDtoAdapter.toJson(
            writer,
            value.option
        )
        writer.name("price")
        floatAdapter.toJson(
            writer,
            value.price
        )
        writer.name("quantity")

        intAdapter.toJson(
            writer,
            value.quantity
        )
        writer.name("name")
        stringAdapter.toJson(
            writer,
            value.name
        )
        writer.name("short_description")
        stringAdapter.toJson(
            writer,
            value.shortDescription
        )
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ShoppingCartItemDto)"
    }
}
