/*
 * Converts ProductVariantOptionDto to and from a JSON object with Moshi in the same way as the
 * variant adapter: keys are matched by index in a name table, values wait in nullable locals until
 * the object closes, and toJson writes all five keys in order. Only code may be null or absent;
 * any other null or missing key throws.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ProductVariantOptionDto], generated for `@JsonClass(generateAdapter = true)`
 */
class ProductVariantOptionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProductVariantOptionDto>() {
    /**
     * Debugging label; 53 is only the builder's starting capacity.
     */
    public override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter")
        append('(')
        append("ProductVariantOptionDto")
        append(')')
    }

    /**
     * Index order here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "name", "value", "value_id")

    /**
     * Shared by id and valueId, both required longs.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "id")

    /**
     * Typed String? because code is the only nullable property.
     */
    private val codeAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "code")

    /**
     * Shared by name and value, both required strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    public override fun fromJson(reader: JsonReader): ProductVariantOptionDto {
        var id: Long? = null
        var code: String? = null
        var name: String? = null
        var value: String? = null
        var valueId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key throws at once; a duplicate key overwrites
                // the earlier value.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                // Both "code": null and a missing code key leave code null.
                1 -> code = codeAdapter.fromJson(reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                3 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                4 -> valueId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valueId",
                        "value_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the unknown key's whole value, nested or not, so the loop resumes
                    // at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required locals still unset were never in the object; for example, a missing "value_id"
        // throws here, after endObject.
        return ProductVariantOptionDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            code = code,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            valueId = valueId ?: throw Util.missingProperty("valueId", "value_id", reader)
        )
    }

    /**
     * Refuses null input; writing null needs this adapter wrapped with nullSafe.
     */
    public override fun toJson(writer: JsonWriter, value_: ProductVariantOptionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("value_id")
        longAdapter.toJson(writer, value_.valueId)
        writer.endObject()
    }
}
