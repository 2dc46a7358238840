/*
 * Reads and writes PersonalInformationCountryDto as a JSON object whose four keys must all be
 * present and non-null. fromJson collects each value into a nullable local as keys arrive in any
 * order. A JSON null is rejected at once through Util.unexpectedNull, and after the object closes,
 * Util.missingProperty is thrown for any key never seen. Unknown keys are skipped, and toJson
 * writes the four keys back in a fixed order.
 */
package com.alrovex.client.menu.api.dto.personalinformation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PersonalInformationCountryDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<PersonalInformationCountryDto>() {
    /**
     * Each when branch in fromJson matches on a key's position in this list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "iso_code_2", "iso_code_3")

    /**
     * For Long, javaPrimitiveType is the primitive long class, so this assertion cannot fail and
     * Moshi supplies its long adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "id"
    )

    /**
     * One adapter serves name, iso_code_2 and iso_code_3.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): PersonalInformationCountryDto {
        // After the loop, a local that is still null means its key never appeared; the ?: throw
        // checks below rely on this.
        var id: Long? = null
        var name: String? = null
        var isoCode2: String? = null
        var isoCode3: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // A JSON null comes back from the adapter as null and is rejected here, with
                    // the reader's current path, before any later key is read.
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                    }
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader
                        )
                    }
                }

                2 -> {
                    isoCode2 = stringAdapter.fromJson(reader)
                    if (isoCode2 == null) {
                        throw Util.unexpectedNull(
                            "isoCode2",
                            "iso_code_2",
                            reader
                        )
                    }
                }

                3 -> {
                    isoCode3 = stringAdapter.fromJson(reader)
                    if (isoCode3 == null) {
                        throw Util.unexpectedNull(
                            "isoCode3",
                            "iso_code_3",
                            reader
                        )
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":1,"name":"X","iso_code_2":"XX"} gets through the loop but throws here for
        // iso_code_3. When several keys are missing, the first one in argument order is reported.
        return PersonalInformationCountryDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty(
                "name",
                "name",
                reader
            ),
            isoCode2 = isoCode2 ?: throw Util.missingProperty(
                "isoCode2",
                "iso_code_2",
                reader
            ),
            isoCode3 = isoCode3 ?: throw Util.missingProperty(
                "isoCode3",
                "iso_code_3",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: PersonalInformationCountryDto?) {
        // Null is refused rather than written as JSON null, so callers that need nulls must wrap
        // the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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

    override fun toString(): String = "GeneratedJsonAdapter(PersonalInformationCountryDto)"
}
