/*
 * Converts CategoryDto to and from JSON objects with snake_case keys. It hands each value to a
 * sub-adapter that is fetched from Moshi once, at construction. fromJson reads keys in any order
 * into nullable locals and builds the DTO only after the whole object is consumed. A missing
 * required key therefore fails at the end, while an explicit null fails as soon as it is read.
 * toJson writes every key in a fixed order.
 */
package com.alrovex.client.commerce.api.dto.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.net.URL
import java.time.ZonedDateTime

public class CategoryDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CategoryDto>() {
    /**
     * The position of each name is the index selectName returns, so the when branches 0 to 10
     * depend on this order; adding or moving a key means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "search_name",
            "description", "slug", "image", "sort_order", "start_date", "end_date", "subcategories",
            "meta")

    /**
     * Sub-adapters are reused on every call. stringAdapter serves name, search_name and
     * description, and zonedDateTimeAdapter serves both dates.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "slug")

    private val urlAdapter: JsonAdapter<URL?> = moshi.adapter(URL::class.java, emptySet(), "image")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "sortOrder")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "startDate")

    private val listOfCategoryDtoAdapter: JsonAdapter<List<CategoryDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CategoryDto::class.java),
            emptySet(), "subcategories")

    private val categoryMetaDtoAdapter: JsonAdapter<CategoryMetaDto> =
            moshi.adapter(CategoryMetaDto::class.java, emptySet(), "meta")

    /**
     * Take an object with every required key but no "slug": it yields slug = null. The same object
     * with "meta": null throws unexpectedNull at that key. Without the "meta" key it throws
     * missingProperty after endObject. If a key is repeated, the later value overwrites the
     * earlier one.
     */
    public override fun fromJson(reader: JsonReader): CategoryDto {
        var id: Long? = null
        var name: String? = null
        var searchName: String? = null
        var description: String? = null
        var slug: String? = null
        var image: URL? = null
        var sortOrder: Int? = null
        var startDate: ZonedDateTime? = null
        var endDate: ZonedDateTime? = null
        var subcategories: List<CategoryDto>? = null
        var meta: CategoryMetaDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other name.
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                2 -> searchName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchName",
                        "search_name", reader)
                3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)
                4 -> slug = nullableStringAdapter.fromJson(reader)
                5 -> image = urlAdapter.fromJson(reader)
                6 -> sortOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortOrder",
                        "sort_order", reader)
                7 -> startDate = zonedDateTimeAdapter.fromJson(reader)
                8 -> endDate = zonedDateTimeAdapter.fromJson(reader)
                9 -> subcategories = listOfCategoryDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subcategories",
                        "subcategories", reader)
                10 -> meta = categoryMetaDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta",
                        "meta", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the unknown key and skipValue consumes
                    // its whole value, nested objects included. The loop then resumes at the next
                    // key, so unknown keys never fail the read.
                    reader.skipValue()
                }
            }
        }
        // Closing the object before the required checks means a missing key is reported only after
        // the object has been read through.
        reader.endObject()
        return CategoryDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            searchName = searchName ?: throw Util.missingProperty("searchName", "search_name", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            slug = slug,
            image = image,
            sortOrder = sortOrder ?: throw Util.missingProperty("sortOrder", "sort_order", reader),
            startDate = startDate,
            endDate = endDate,
            subcategories = subcategories ?: throw Util.missingProperty("subcategories", "subcategories",
                    reader),
            meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
        )
    }

    /**
     * Accepts only non-null input; wrapping the adapter with nullSafe() handles null before this
     * runs. All 11 keys are written, the optional ones included.
     */
    public override fun toJson(writer: JsonWriter, value_: CategoryDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("search_name")
        stringAdapter.toJson(writer, value_.searchName)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value_.slug)
        writer.name("image")
        urlAdapter.toJson(writer, value_.image)
        writer.name("sort_order")
        intAdapter.toJson(writer, value_.sortOrder)
        writer.name("start_date")
        zonedDateTimeAdapter.toJson(writer, value_.startDate)
        writer.name("end_date")
        zonedDateTimeAdapter.toJson(writer, value_.endDate)
        writer.name("subcategories")
        listOfCategoryDtoAdapter.toJson(writer, value_.subcategories)
        writer.name("meta")
        categoryMetaDtoAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }

    /**
     * 34 is only an initial buffer capacity; the text produced is 33 characters.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CategoryDto").append(')')
    }
}
