/*
 * Converts ProductVariantDto to and from a JSON object with Moshi. fromJson matches each key
 * against a fixed name table, gathers the values in nullable locals and builds the DTO once the
 * object closes; toJson writes the eight keys back in a fixed order. Unknown keys are skipped, and
 * a required key that is null or missing makes reading throw.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.net.URL

/**
 * JSON adapter for [ProductVariantDto], generated for `@JsonClass(generateAdapter = true)`
 */
class ProductVariantDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProductVariantDto>() {
    /**
     * Gives a readable name for logs and debugging; 46 is only the builder's starting capacity.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter")
        append('(')
        append("ProductVariantDto")
        append(')')
    }

    /**
     * Key table for selectName: each key's position is the index matched in fromJson, so
     * reordering it means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "image", "image_hex", "is_new", "name", "option",
            "status", "stock")

    private val idAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "id")

    /**
     * Image is the only nullable property, so the value this adapter reads is never null-checked.
     */
    private val imageAdapter: JsonAdapter<URL?> = moshi.adapter<URL?>(URL::class.java, emptySet(),
            "image")

    /**
     * Shared by imageHex and name, both required strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "imageHex")

    /**
     * Shared by isNew and status, both required booleans.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isNew")

    private val optionAdapter: JsonAdapter<ProductVariantOptionDto> =
            moshi.adapter<ProductVariantOptionDto>(ProductVariantOptionDto::class.java, emptySet(),
            "option")

    private val stockAdapter: JsonAdapter<ProductStockDto> = moshi.adapter<ProductStockDto>(ProductStockDto::class.java,
            emptySet(), "stock")

    public override fun fromJson(reader: JsonReader): ProductVariantDto {
        // Null here means the key has not been seen yet; a duplicate key simply overwrites the
        // earlier value.
        var id: Long? = null
        var image: URL? = null
        var imageHex: String? = null
        var isNew: Boolean? = null
        var name: String? = null
        var option: ProductVariantOptionDto? = null
        var status: Boolean? = null
        var stock: ProductStockDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 without consuming the name,
            // which is why the -1 branch calls skipName first.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key throws at once, before the missing-key
                // checks.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // Both "image": null and an absent image key leave image null.
                1 -> image = imageAdapter.fromJson(reader)
                2 -> imageHex = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("imageHex", "image_hex", reader)
                3 -> isNew = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNew",
                        "is_new", reader)
                4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                5 -> option = optionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("option",
                        "option", reader)
                6 -> status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                7 -> stock = stockAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stock",
                        "stock", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the whole value keeps the reader on the next key, even when the
                    // unknown value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before the required-key checks run.
        reader.endObject()
        // Any required local still null was never in the object and throws; for example, an object
        // without "stock" fails even if every other key is present.
        return ProductVariantDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            image = image,
            imageHex = imageHex ?: throw Util.missingProperty("imageHex", "image_hex", reader),
            isNew = isNew ?: throw Util.missingProperty("isNew", "is_new", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            option = option ?: throw Util.missingProperty("option", "option", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            stock = stock ?: throw Util.missingProperty("stock", "stock", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ProductVariantDto?) {
        // Null input is refused; callers that need to write null must wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.name("image_hex")
        stringAdapter.toJson(writer, value_.imageHex)
        writer.name("is_new")
        booleanAdapter.toJson(writer, value_.isNew)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("option")
        optionAdapter.toJson(writer, value_.option)
        writer.name("status")
        booleanAdapter.toJson(writer, value_.status)
        writer.name("stock")
        stockAdapter.toJson(writer, value_.stock)
        writer.endObject()
    }
}
