/*
 * Reads and writes AddressCountryDto as a JSON object with the keys id, name and iso_code_2.
 * fromJson walks the object once, matches each key by its index in options and keeps the last
 * value seen for each key. It then builds the DTO, throwing if any key never appeared. toJson
 * writes all three keys in a fixed order. One String adapter serves both name and iso_code_2.
 */
package com.alrovex.client.commerce.api.dto.address

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * All three keys are required; unknown keys are skipped.
 */
class AddressCountryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AddressCountryDto>() {
    /**
     * A name's position in this list is the index selectName returns, so it must match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "iso_code_2")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "id")

    /**
     * Shared by name and iso_code_2.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name")

    override fun fromJson(reader: JsonReader): AddressCountryDto {
        var id: Long? = null
        var name: String? = null
        var isoCode2: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull here. This is kept apart from a
                // missing key, which is caught only after the loop, by missingProperty.
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> isoCode2 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isoCode2", "iso_code_2", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the unmatched key and skipValue the
                    // whole value after it, including any nested object, so the loop resumes at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id": 1, "name": "X"} reaches here with isoCode2 still null, so
        // missingProperty throws naming isoCode2 and iso_code_2.
        return AddressCountryDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            isoCode2 = isoCode2 ?: throw Util.missingProperty("isoCode2", "iso_code_2", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: AddressCountryDto?) {
        if (value == null) {
            // A null DTO throws rather than being written as JSON null; wrapping the adapter with
            // nullSafe handles null before it gets here.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("iso_code_2")
        stringAdapter.toJson(writer, value.isoCode2)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AddressCountryDto)"
}
