package com.alrovex.client.common.api.dto.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import pn.n_2
import rn.b_2

class UserCountryDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserCountryDto>() {
    /**
     * selectName indices 0 to 3 below follow this order; reordering it would swap fields.
     */
    private val options = JsonReader.Options.of("id", "name", "iso_code_2", "iso_code_3")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    /**
     * One string adapter serves name and both ISO codes.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): UserCountryDto {
        var id: Long? = null
        var name: String? = null
        var isoCode2: String? = null
        var isoCode3: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id takes any Long value; nothing checks range or sign here.
                    id = longAdapter.fromJson(reader) ?: throw b_2.l("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw b_2.l("name", "name", reader)
                }
                2 -> {
                    // Both ISO codes are kept as given; length and case are not checked.
                    isoCode2 = stringAdapter.fromJson(reader) ?: throw b_2.l("isoCode2", "iso_code_2", reader)
                }
                3 -> {
                    isoCode3 = stringAdapter.fromJson(reader) ?: throw b_2.l("isoCode3", "iso_code_3", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws in field order, so a missing id is reported before a missing
        // name.
        return UserCountryDto(
            id = id ?: throw b_2.f("id", "id", reader),
            name = name ?: throw b_2.f("name", "name", reader),
            isoCode2 = isoCode2 ?: throw b_2.f("isoCode2", "iso_code_2", reader),
            isoCode3 = isoCode3 ?: throw b_2.f("isoCode3", "iso_code_3", reader)
        )
    }

    override fun c(writer: n_2, value: UserCountryDto?) {
        // Rejecting null first keeps the writer untouched on failure.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.z("id")
        longAdapter.c(writer, value.id)
        writer.z("name")
        stringAdapter.c(writer, value.name)
        writer.z("iso_code_2")
        stringAdapter.c(writer, value.isoCode2)
        writer.z("iso_code_3")
        stringAdapter.c(writer, value.isoCode3)
        writer.o()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "UserCountryDto" + ")"
}
