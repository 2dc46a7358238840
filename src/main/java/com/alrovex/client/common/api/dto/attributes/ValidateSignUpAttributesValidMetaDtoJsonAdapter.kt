/*
 * Reads and writes the meta object, whose single required key holds the overrides object parsed by
 * a delegate adapter from Moshi. Reading one meta value therefore runs two loops, one here for
 * meta's keys and one in the delegate for username and partner id. An error in either loop aborts
 * the whole parse. Unknown keys at this level are skipped without being inspected.
 */
package com.alrovex.client.common.api.dto.attributes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ValidateSignUpAttributesValidMetaDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidateSignUpAttributesValidMetaDto>() {
    private val options = JsonReader.Options.of("attribute_overrides")
    private val overridesAdapter: JsonAdapter<ValidateSignUpAttributesOverridesDto> =
        moshi.adapter(ValidateSignUpAttributesOverridesDto::class.java, emptySet(), "attributeOverrides")

    override fun fromJson(reader: JsonReader): ValidateSignUpAttributesValidMetaDto {
        var attributeOverrides: ValidateSignUpAttributesOverridesDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null under this key fails at once, while an absent key fails later at
                    // construction; both errors name attributeOverrides and attribute_overrides.
                    attributeOverrides = overridesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributeOverrides", "attribute_overrides", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {} reaches this point and throws, because meta always needs its overrides.
        return ValidateSignUpAttributesValidMetaDto(
            attributeOverrides = attributeOverrides ?: throw Util.missingProperty("attributeOverrides", "attribute_overrides", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidateSignUpAttributesValidMetaDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attribute_overrides")
        // The delegate writes the nested object inline between this name and endObject, giving
        // {"attribute_overrides":{...}}.
        overridesAdapter.toJson(writer, value.attributeOverrides)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "ValidateSignUpAttributesValidMetaDto" + ")"
}
