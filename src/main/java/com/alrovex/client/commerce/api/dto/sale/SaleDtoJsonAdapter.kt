/*
 * Decodes and encodes SaleDto as a JSON object of nine keys. fromJson gathers the fields into
 * nullable locals, matching keys by their index in options. After endObject it builds SaleDto,
 * throwing missingProperty for any required field not seen. image and banner_image share one
 * nullable URL adapter and are never null-checked. start_date and end_date share one ZonedDateTime
 * adapter, and show_in_mobile and show_counter share one Boolean adapter. toJson writes the nine
 * keys in the same order as options.
 */
package com.alrovex.client.commerce.api.dto.sale

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.net.URL
import java.time.ZonedDateTime

/**
 * The two images may be absent or JSON null; every other key is required and unknown keys are
 * skipped.
 */
class SaleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SaleDto>() {
    /**
     * A name's position in this list is the index selectName returns, so it must match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description", "image", "banner_image", "start_date", "end_date", "show_in_mobile", "show_counter")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "id")

    /**
     * Shared by name and description.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name")

    /**
     * Shared by image and banner_image; its results are never checked, so either key may be absent
     * or null.
     */
    private val nullableURLAdapter: JsonAdapter<URL?> = moshi.adapter(
        URL::class.java,
        emptySet(),
        "image")

    /**
     * Dates are parsed by this adapter; this class only rejects a null result.
     */
    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(
        ZonedDateTime::class.java,
        emptySet(),
        "startDate")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "showInMobile")

    override fun fromJson(reader: JsonReader): SaleDto {
        var id: Long? = null
        var name: String? = null
        var description: String? = null
        var image: URL? = null
        var bannerImage: URL? = null
        var startDate: ZonedDateTime? = null
        var endDate: ZonedDateTime? = null
        var showInMobile: Boolean? = null
        var showCounter: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                // Example: "image": null and a missing image key both leave image null, and the
                // DTO is still built.
                3 -> image = nullableURLAdapter.fromJson(reader)
                4 -> bannerImage = nullableURLAdapter.fromJson(reader)
                5 -> startDate = zonedDateTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startDate", "start_date", reader)
                // end_date is not compared with start_date here, so any pair of dates is accepted.
                6 -> endDate = zonedDateTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("endDate", "end_date", reader)
                7 -> showInMobile = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("showInMobile", "show_in_mobile", reader)
                8 -> showCounter = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("showCounter", "show_counter", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only image and bannerImage may stay null here. For example, a sale without show_counter
        // throws missingProperty naming showCounter and show_counter.
        return SaleDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            image = image,
            bannerImage = bannerImage,
            startDate = startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
            showInMobile = showInMobile ?: throw Util.missingProperty("showInMobile", "show_in_mobile", reader),
            showCounter = showCounter ?: throw Util.missingProperty("showCounter", "show_counter", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SaleDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("image")
        nullableURLAdapter.toJson(writer, value.image)
        writer.name("banner_image")
        nullableURLAdapter.toJson(writer, value.bannerImage)
        writer.name("start_date")
        // Written back through the same adapter that read it, so the text format of the date
        // depends on that adapter.
        zonedDateTimeAdapter.toJson(writer, value.startDate)
        writer.name("end_date")
        zonedDateTimeAdapter.toJson(writer, value.endDate)
        writer.name("show_in_mobile")
        booleanAdapter.toJson(writer, value.showInMobile)
        writer.name("show_counter")
        booleanAdapter.toJson(writer, value.showCounter)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SaleDto)"
}
