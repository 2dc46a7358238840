/*
 * Converts ExperienceLevelDto to and from a JSON object with the keys knit and crochet, using one
 * string adapter from the given Moshi instance for both values. Reading accepts absent, null and
 * unknown keys, so any JSON object parses. Writing emits both keys in a fixed order.
 */
package com.alrovex.client.menu.api.dto.personalinformation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ExperienceLevelDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExperienceLevelDto>() {
    /**
     * selectName returns a key's position in this list, so branches 0 and 1 in fromJson must stay
     * in step with the order here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("knit", "crochet")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "knit")

    override fun fromJson(reader: JsonReader): ExperienceLevelDto {
        // Both start null, so a key missing from the input gives null in the result. If a key is
        // repeated, the last value wins.
        var knit: String? = null
        var crochet: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> knit = stringAdapter.fromJson(reader)

                1 -> crochet = stringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExperienceLevelDto(
            knit = knit,
            crochet = crochet
        )
    }

    override fun toJson(writer: JsonWriter, value: ExperienceLevelDto?) {
        if (value == null) {
            // A null DTO is refused here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("knit")
        stringAdapter.toJson(writer, value.knit)
        writer.name("crochet")
        stringAdapter.toJson(writer, value.crochet)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExperienceLevelDto)"
}
