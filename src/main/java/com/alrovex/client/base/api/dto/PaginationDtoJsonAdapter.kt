/*
 * Converts PaginationDto to and from a flat JSON object of five numeric keys in snake_case. One
 * Int adapter serves count, current_page, per_page and total_pages, while a Long adapter serves
 * total. fromJson fills nullable locals in whatever order the keys arrive and skips unknown ones.
 * It builds the DTO only after the object closes and fails on any null or missing key. toJson
 * writes the keys in declaration order through shared helpers.
 */
package com.alrovex.client.base.api.dto

import app.error.writeIntField
import app.error.writeLongField
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class PaginationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PaginationDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count", "current_page",
            "per_page", "total",
            "total_pages")

    /**
     * This adapter is registered with the field name "count", yet the same instance also reads and
     * writes current_page, per_page and total_pages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "count")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter<Long>(Long::class.java, emptySet(), "total")

    override fun fromJson(reader: JsonReader): PaginationDto {
        var count: Int? = null
        var currentPage: Int? = null
        var perPage: Int? = null
        var total: Long? = null
        var totalPages: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example:
            // {"count":2,"current_page":1,"per_page":20,"total":41,"total_pages":3,"extra":true}
            // matches indexes 0 to 4 in turn. It skips "extra" via -1 and yields PaginationDto(2,
            // 1, 20, 41, 3).
            when (reader.selectName(options)) {
                0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)
                1 -> currentPage = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("currentPage", "current_page", reader)
                2 -> perPage = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("perPage", "per_page", reader)
                // total goes through the Long adapter, so values above Int.MAX_VALUE are accepted
                // here but would fail for the other four keys.
                3 -> total = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("total", "total", reader)
                4 -> totalPages = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("totalPages", "total_pages", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PaginationDto(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            currentPage = currentPage ?: throw Util.missingProperty("currentPage", "current_page",
                reader),
            perPage = perPage ?: throw Util.missingProperty("perPage", "per_page", reader),
            total = total ?: throw Util.missingProperty("total", "total", reader),
            totalPages = totalPages ?: throw Util.missingProperty("totalPages", "total_pages", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PaginationDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The first name is written here because each value inside an object must be preceded by
        // its name.
        writer.name("count")
        // Each helper writes the value, then the name of the next field.
        writeIntField(value.count, intAdapter, writer, "current_page")
        writeIntField(value.currentPage, intAdapter, writer, "per_page")
        writeIntField(value.perPage, intAdapter, writer, "total")
        writeLongField(value.total, longAdapter, writer, "total_pages")
        // The last value is written directly and followed by endObject, since no field comes after
        // it.
        intAdapter.toJson(writer, value.totalPages)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaginationDto)"
}
