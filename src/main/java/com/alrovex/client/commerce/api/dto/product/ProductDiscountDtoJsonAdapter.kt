/*
 * Converts a discount JSON object to and from ProductDiscountDto, mapping five snake_case keys to
 * the constructor's values. The constructor looks up each adapter once from the given Moshi
 * instance, and fromJson and toJson reuse them. fromJson collects values into local nullables and
 * builds the DTO only after the whole object is read. All five values are required and non-null in
 * both directions.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.math.BigDecimal

class ProductDiscountDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductDiscountDto>() {
    /**
     * The position of each key here is the index selectName returns, so the numbered branches in
     * fromJson must follow this order. Moving a name without renumbering its branch would store
     * its value in the wrong variable.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "discount_price",
        "quantity",
        "discount_percentage",
        "saving",
        "unit_price"
    )

    /**
     * This adapter reads and writes saving as well, because both values are Double. The last
     * argument only labels the property in lookup error messages.
     */
    private val discountPriceAdapter: JsonAdapter<Double> = moshi.adapter<Double>(
        Double::class.javaPrimitiveType!!,
        emptySet(),
        "discountPrice"
    )

    private val quantityAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "quantity"
    )

    private val discountPercentageAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "discountPercentage"
    )

    /**
     * The Moshi instance must supply a BigDecimal adapter, because Moshi has no built-in adapter
     * for that platform type. Without one, constructing this adapter fails.
     */
    private val unitPriceAdapter: JsonAdapter<BigDecimal> = moshi.adapter<BigDecimal>(
        BigDecimal::class.java,
        emptySet(),
        "unitPrice"
    )


    override fun fromJson(reader: JsonReader): ProductDiscountDto {
        var discountPrice: Double? = null
        var quantity: Long? = null
        var discountPercentage: Int? = null
        var saving: Double? = null
        var unitPrice: BigDecimal? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins. A key that is
        // present with a JSON null fails at once instead of being treated as absent.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> discountPrice = discountPriceAdapter.fromJson(reader) ?: throw unexpectedNull("discountPrice", "discount_price", reader)
                1 -> quantity = quantityAdapter.fromJson(reader) ?: throw unexpectedNull("quantity", "quantity", reader)
                2 -> discountPercentage = discountPercentageAdapter.fromJson(reader) ?: throw unexpectedNull("discountPercentage", "discount_percentage", reader)
                3 -> saving = discountPriceAdapter.fromJson(reader) ?: throw unexpectedNull("saving", "saving", reader)
                4 -> unitPrice = unitPriceAdapter.fromJson(reader) ?: throw unexpectedNull("unitPrice", "unit_price", reader)
                -1 -> {
                    // Unknown keys are consumed name first, then value, so the reader stays
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so an object lacking, for example, unit_price is
        // fully consumed before missingProperty reports it.
        return ProductDiscountDto(
            discountPrice = discountPrice ?: throw missingProperty("discountPrice", "discount_price", reader),
            quantity = quantity ?: throw missingProperty("quantity", "quantity", reader),
            discountPercentage = discountPercentage ?: throw missingProperty("discountPercentage", "discount_percentage", reader),
            saving = saving ?: throw missingProperty("saving", "saving", reader),
            unitPrice = unitPrice ?: throw missingProperty("unitPrice", "unit_price", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProductDiscountDto?){
        // Null input is rejected here. Wrap this adapter with nullSafe() so that a null value is
        // written as JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discount_price")
        discountPriceAdapter.toJson(writer, value_.discountPrice)
        writer.name("quantity")
        quantityAdapter.toJson(writer, value_.quantity)
        writer.name("discount_percentage")
        discountPercentageAdapter.toJson(writer, value_.discountPercentage)
        writer.name("saving")
        discountPriceAdapter.toJson(writer, value_.saving)
        writer.name("unit_price")
        unitPriceAdapter.toJson(writer, value_.unitPrice)
        writer.endObject()
    }

    /**
     * The capacity of 45 is only a starting size for the builder; the resulting text is
     * GeneratedJsonAdapter(ProductDiscountDto).
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ProductDiscountDto").append(')')
    }
}
