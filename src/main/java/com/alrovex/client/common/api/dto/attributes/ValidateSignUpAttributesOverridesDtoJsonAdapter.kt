/*
 * Converts the overrides DTO to and from JSON using Moshi's streaming reader and writer. fromJson
 * walks the object once and matches each key to a fixed option list by index. It keeps the last
 * value seen for each key and builds the DTO only after the closing brace. A null or missing field
 * fails with a Moshi data exception that names both the Kotlin and the JSON field. toJson writes
 * both keys in a fixed order and rejects a null value.
 */
package com.alrovex.client.common.api.dto.attributes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ValidateSignUpAttributesOverridesDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidateSignUpAttributesOverridesDto>() {
    /**
     * The index order here must match the when branches below, with 0 for username and 1 for the
     * custom key; reordering one without the other silently swaps the two fields.
     */
    private val options = JsonReader.Options.of("username", "custom:odoo_partner_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")

    override fun fromJson(reader: JsonReader): ValidateSignUpAttributesOverridesDto {
        var username: String? = null
        var odooPartnerId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here, while a missing key fails only at construction; a
                    // repeated key overwrites the earlier value.
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader)
                }
                1 -> {
                    odooPartnerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("odooPartnerId", "custom:odoo_partner_id", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes nested objects and arrays, so unknown keys of any
                    // shape are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only here, so {"username":"a"} gets through the loop and then fails
        // on the partner id.
        return ValidateSignUpAttributesOverridesDto(
            username = username ?: throw Util.missingProperty("username", "username", reader),
            odooPartnerId = odooPartnerId ?: throw Util.missingProperty("odooPartnerId", "custom:odoo_partner_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidateSignUpAttributesOverridesDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("custom:odoo_partner_id")
        stringAdapter.toJson(writer, value.odooPartnerId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "ValidateSignUpAttributesOverridesDto" + ")"
}
