/*
 * Converts the category product search response to and from CategoryProductSearchResultDto. The
 * response is a JSON object with a "data" list of products and a "meta" object. Both keys are
 * required and non-null, their contents are decoded by adapters obtained from Moshi, and unknown
 * keys are skipped.
 */
package com.alrovex.client.commerce.api.dto.category

import com.alrovex.client.commerce.api.dto.product.ProductDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class CategoryProductSearchResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CategoryProductSearchResultDto>() {
    /**
     * data is index 0 and meta is index 1 in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    private val listOfProductDtoAdapter: JsonAdapter<List<ProductDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ProductDto::class.java),
            emptySet(), "data")

    private val productsMetaDtoAdapter: JsonAdapter<CategoryProductsMetaDto> =
            moshi.adapter(CategoryProductsMetaDto::class.java, emptySet(), "meta")

    /**
     * The local is named data_, and that name, not data, appears in this key's error messages. A
     * null value throws at once, while an absent key throws after endObject, so {"data":[]} fails
     * on meta once the object is closed.
     */
    public override fun fromJson(reader: JsonReader): CategoryProductSearchResultDto {
        var data_: List<ProductDto>? = null
        var meta: CategoryProductsMetaDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data_ = listOfProductDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                        "data", reader)
                1 -> meta = productsMetaDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta",
                        "meta", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped with their whole values, so decoding continues at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CategoryProductSearchResultDto(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader),
            meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
        )
    }

    /**
     * Rejects null input; writes data and then meta.
     */
    public override fun toJson(writer: JsonWriter, value_: CategoryProductSearchResultDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfProductDtoAdapter.toJson(writer, value_.data)
        writer.name("meta")
        productsMetaDtoAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }

    /**
     * 50 is a capacity hint, two below the 52 characters produced, so the builder must grow.
     */
    public override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("CategoryProductSearchResultDto").append(')')
    }
}
