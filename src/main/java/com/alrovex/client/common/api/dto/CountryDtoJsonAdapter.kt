/*
 * Converts CountryDto to and from JSON with Moshi's streaming reader and writer. fromJson matches
 * each key against a fixed options table by index and keeps the value in a nullable local. The DTO
 * is built only after endObject, so key order does not matter, and a repeated key keeps its last
 * value. An explicit JSON null throws at once through unexpectedNull, while an absent key throws
 * through missingProperty when the object is assembled. toJson always writes id, iso_code_2 and
 * name in that order.
 */
package com.alrovex.client.common.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CountryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CountryDto>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is id, 1 is iso_code_2 and
     * 2 is name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "iso_code_2", "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        setOf(),
        "id")
    /**
     * One string adapter serves both isoCode2 and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "isoCode2")
    override fun fromJson(reader: JsonReader): CountryDto {
        var id: Int? = null
        var isoCode2: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    isoCode2 = stringAdapter.fromJson(reader)
                    if (isoCode2 == null) {
                        throw Util.unexpectedNull("isoCode2", "iso_code_2",
                            reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader positioned on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":5,"name":"X"} gets through the loop, then throws missingProperty for
        // isoCode2 here, because id is checked first and passes.
        return CountryDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            isoCode2 = isoCode2 ?: throw Util.missingProperty("isoCode2", "iso_code_2",
                reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CountryDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("iso_code_2")
        stringAdapter.toJson(writer, value.isoCode2)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CountryDto)"
}
