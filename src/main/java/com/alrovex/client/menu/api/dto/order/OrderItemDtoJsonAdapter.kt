/*
 * Converts OrderItemDto to and from JSON with Moshi. Delegates are shared per value type: one Long
 * adapter serves id and product_id, one String adapter serves name, model and sku, one Int adapter
 * serves quantity and reward, and one BigDecimal adapter serves price, total and tax. fromJson
 * reads keys in any order into nullable locals and then requires all but image; toJson writes the
 * eleven keys in the order listed.
 */
package com.alrovex.client.menu.api.dto.order

import com.alrovex.client.common.api.dto.ImageDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class OrderItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderItemDto>() {

    /**
     * Indices 0 to 10 here must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "product_id",
            "name",
            "model",
            "image",
            "sku",
            "quantity",
            "price",
            "total",
            "tax",
            "reward"
        )

    /**
     * Looked up under the name id, yet this one adapter reads and writes both id and product_id,
     * since the name does not choose a JSON key.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(), "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * Typed non-null but used for a nullable field: fromJson stores its result without a check and
     * toJson passes it a possibly null image.
     */
    private val imageAdapter: JsonAdapter<ImageDto> = moshi.adapter(
        ImageDto::class.java,
        emptySet(),
        "image"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "quantity"
    )

    /**
     * BigDecimal has no built-in Moshi adapter, so the Moshi instance must have one registered or
     * this lookup throws when the adapter is built.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
        BigDecimal::class.java,
        emptySet(),
        "price"
    )

    override fun fromJson(reader: JsonReader): OrderItemDto {
        // All locals start null, so a null after the loop means the key was absent; a repeated key
        // overwrites the earlier value, so the last one wins.
        var id: Long? = null
        var productId: Long? = null
        var name: String? = null
        var model: String? = null
        var image: ImageDto? = null
        var sku: String? = null
        var quantity: Int? = null
        var price: BigDecimal? = null
        var total: BigDecimal? = null
        var tax: BigDecimal? = null
        var reward: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("id", "id", reader)
                1 -> productId = longAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("productId", "product_id", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("name", "name", reader)
                3 -> model = stringAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("model", "model", reader)
                // An absent image and an explicit JSON null both end as null; any other value is
                // decoded by the ImageDto adapter.
                4 -> image = imageAdapter.fromJson(reader)
                5 -> sku = stringAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("sku", "sku", reader)
                6 -> quantity = intAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("quantity", "quantity", reader)
                // price, total and tax are each read on their own; nothing here relates total to
                // price and quantity.
                7 -> price = bigDecimalAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("price", "price", reader)
                8 -> total = bigDecimalAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("total", "total", reader)
                9 -> tax = bigDecimalAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("tax", "tax", reader)
                10 -> reward = intAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("reward", "reward", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The key was skipped just above, so this discards its value, nested content
                    // included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field except image must have appeared; for example an item missing reward fails
        // with missingProperty naming reward, even when the other ten keys are present.
        return OrderItemDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            productId = productId ?: throw Util.missingProperty(
                "productId",
                "product_id",
                reader
            ),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            model = model ?: throw Util.missingProperty("model", "model", reader),
            image = image,
            sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
            quantity = quantity ?: throw Util.missingProperty(
                "quantity",
                "quantity",
                reader
            ),
            price =
            price ?: throw Util.missingProperty("price", "price", reader),
            total = total ?: throw Util.missingProperty("total", "total", reader),
            tax = tax ?: throw Util.missingProperty("tax", "tax", reader),
            reward = reward ?: throw Util.missingProperty("reward", "reward", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OrderItemDto?) {
        // Writing a null item throws; wrap this adapter with nullSafe() to allow it.
        val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, v.id)
        writer.name("product_id")
        longAdapter.toJson(writer, v.productId)
        writer.name("name")
        stringAdapter.toJson(writer, v.name)
        writer.name("model")
        stringAdapter.toJson(writer, v.model)
        writer.name("image")
        imageAdapter.toJson(writer, v.image)
        writer.name("sku")
        stringAdapter.toJson(writer, v.sku)
        writer.name("quantity")
        intAdapter.toJson(writer, v.quantity)
        writer.name("price")
        bigDecimalAdapter.toJson(writer, v.price)
        writer.name("total")
        bigDecimalAdapter.toJson(writer, v.total)
        writer.name("tax")
        bigDecimalAdapter.toJson(writer, v.tax)
        writer.name("reward")
        intAdapter.toJson(writer, v.reward)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OrderItemDto)"
}
