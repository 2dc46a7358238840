/*
 * Converts CategoryProductsMetaDto to and from a JSON object with required "filters" and
 * "pagination" keys. The list goes to a List<ProductFilterDto> adapter and the object to a
 * PaginationDto adapter, both fetched from Moshi once at construction. fromJson accepts keys in
 * any order and skips unknown ones; toJson writes filters and then pagination.
 */
package com.alrovex.client.commerce.api.dto.category

import com.alrovex.client.base.api.dto.PaginationDto
import com.alrovex.client.commerce.api.dto.product.filter.ProductFilterDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class CategoryProductsMetaDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CategoryProductsMetaDto>() {
    /**
     * This order fixes the indices 0 and 1 matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("filters", "pagination")

    private val listOfProductFilterDtoAdapter: JsonAdapter<List<ProductFilterDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ProductFilterDto::class.java),
            emptySet(), "filters")

    private val paginationDtoAdapter: JsonAdapter<PaginationDto> =
            moshi.adapter(PaginationDto::class.java, emptySet(), "pagination")

    /**
     * An empty filters array is accepted and yields an empty list; only null or an absent key
     * fails. For example, {"filters":[]} alone reads through and then throws missingProperty for
     * pagination.
     */
    public override fun fromJson(reader: JsonReader): CategoryProductsMetaDto {
        var filters: List<ProductFilterDto>? = null
        var pagination: PaginationDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> filters = listOfProductFilterDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filters",
                        "filters", reader)
                1 -> pagination = paginationDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("pagination", "pagination", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the loop aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CategoryProductsMetaDto(
            filters = filters ?: throw Util.missingProperty("filters", "filters", reader),
            pagination = pagination ?: throw Util.missingProperty("pagination", "pagination", reader),
        )
    }

    /**
     * Rejects null; wrap the adapter with nullSafe() for nullable output.
     */
    public override fun toJson(writer: JsonWriter, value_: CategoryProductsMetaDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filters")
        listOfProductFilterDtoAdapter.toJson(writer, value_.filters)
        writer.name("pagination")
        paginationDtoAdapter.toJson(writer, value_.pagination)
        writer.endObject()
    }

    /**
     * 47 is a capacity hint; the text produced is 45 characters.
     */
    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("CategoryProductsMetaDto").append(')')
    }
}
