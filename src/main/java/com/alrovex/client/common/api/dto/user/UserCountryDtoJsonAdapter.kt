/*
 * Streams the four-field record to and from JSON, using a primitive long adapter for the id and
 * one shared String adapter for the other three fields. fromJson stores each field in a nullable
 * local as the keys arrive, in any order. It then builds the DTO once the object closes and throws
 * for any field that was null in the JSON or never appeared. toJson writes the keys in declaration
 * order, whatever order the input had.
 */
package com.alrovex.client.common.api.dto.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class UserCountryDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserCountryDto>() {
    /**
     * Option indexes 0 to 3 line up with the when branches below, so adding a key means appending
     * here and adding a branch with the matching index.
     */
    private val options = JsonReader.Options.of("id", "name", "iso_code_2", "iso_code_3")
    /**
     * javaPrimitiveType is never null for Long, so the !! cannot throw; the adapter reads the id
     * as a JSON number.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): UserCountryDto {
        // A null local means the key has not been seen yet, because JSON nulls are rejected as
        // soon as they arrive.
        var id: Long? = null
        var name: String? = null
        var isoCode2: String? = null
        var isoCode3: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // {"id":null} throws here, naming id, before any later key is read.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    isoCode2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isoCode2", "iso_code_2", reader)
                }
                3 -> {
                    isoCode3 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isoCode3", "iso_code_3", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so {"id":7,"name":"X","iso_code_2":"AB"} passes the
        // loop and then throws missingProperty for isoCode3 here.
        return UserCountryDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            isoCode2 = isoCode2 ?: throw Util.missingProperty("isoCode2", "iso_code_2", reader),
            isoCode3 = isoCode3 ?: throw Util.missingProperty("isoCode3", "iso_code_3", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserCountryDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order is fixed as id, name, iso_code_2, iso_code_3, for example
        // {"id":7,"name":"X",...}.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("iso_code_2")
        stringAdapter.toJson(writer, value.isoCode2)
        writer.name("iso_code_3")
        stringAdapter.toJson(writer, value.isoCode3)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "UserCountryDto" + ")"
}
