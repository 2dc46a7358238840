/*
 * Turns a JSON filter object into ProductFilterDto and back, covering its name, display name,
 * type, display order and optional possible values. The three string keys share one String
 * adapter. display_order goes through the Int adapter. possible_values goes through an adapter for
 * List<ProductFilterValueDto> built with Types.newParameterizedType. fromJson collects values in
 * nullable locals as keys arrive in any order, then builds the DTO, throwing for any required key
 * never seen. filterType is kept as a plain string, and nothing here limits it to particular
 * values.
 */
package com.alrovex.client.commerce.api.dto.product.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * possible_values may be absent or JSON null; every other key is required and unknown keys are
 * skipped.
 */
class ProductFilterDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProductFilterDto>() {
    /**
     * A name's position in this list is the index selectName returns, so it must match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("filter_name", "display_name", "filter_type", "display_order", "possible_values")

    /**
     * Shared by filter_name, display_name and filter_type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "filterName")

    /**
     * This is the non-null Int adapter, so a JSON null for display_order is caught below as
     * unexpectedNull.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "displayOrder")

    /**
     * Typed as nullable and never null-checked, so possible_values may be absent or null.
     */
    private val nullableListOfProductFilterValueDtoAdapter: JsonAdapter<List<ProductFilterValueDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ProductFilterValueDto::class.java),
        emptySet(),
        "possibleValues")

    override fun fromJson(reader: JsonReader): ProductFilterDto {
        var filterName: String? = null
        var displayName: String? = null
        var filterType: String? = null
        var displayOrder: Int? = null
        var possibleValues: List<ProductFilterValueDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> filterName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("filterName", "filter_name", reader)
                1 -> displayName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayName", "display_name", reader)
                2 -> filterType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("filterType", "filter_type", reader)
                // Example: "display_order": 3 stores 3; "display_order": null throws here rather
                // than defaulting to 0.
                3 -> displayOrder = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayOrder", "display_order", reader)
                // An absent key and an explicit null both leave possibleValues null, so later code
                // cannot tell them apart.
                4 -> possibleValues = nullableListOfProductFilterValueDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key order gives the same DTO; for example, display_order before filter_name still
        // fills both fields.
        return ProductFilterDto(
            filterName = filterName ?: throw Util.missingProperty("filterName", "filter_name", reader),
            displayName = displayName ?: throw Util.missingProperty("displayName", "display_name", reader),
            filterType = filterType ?: throw Util.missingProperty("filterType", "filter_type", reader),
            displayOrder = displayOrder ?: throw Util.missingProperty("displayOrder", "display_order", reader),
            possibleValues = possibleValues,
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductFilterDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filter_name")
        stringAdapter.toJson(writer, value.filterName)
        writer.name("display_name")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("filter_type")
        stringAdapter.toJson(writer, value.filterType)
        writer.name("display_order")
        intAdapter.toJson(writer, value.displayOrder)
        // The name is emitted before the adapter sees the value; whether a null list keeps the key
        // depends on the writer's serializeNulls setting.
        writer.name("possible_values")
        nullableListOfProductFilterValueDtoAdapter.toJson(writer, value.possibleValues)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProductFilterDto)"
}
