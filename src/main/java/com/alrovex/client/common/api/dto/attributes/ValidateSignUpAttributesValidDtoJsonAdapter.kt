/*
 * Streams the success payload to and from JSON and hands the nested meta object to the adapter
 * Moshi supplies for the meta DTO. Only message is required: a missing or null message throws,
 * while meta may be absent. toJson always writes both keys, and a null meta is passed to the meta
 * delegate rather than dropped.
 */
package com.alrovex.client.common.api.dto.attributes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ValidateSignUpAttributesValidDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidateSignUpAttributesValidDto>() {
    private val options = JsonReader.Options.of("message", "meta")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")
    /**
     * This delegate parses the whole nested meta object, so its own required-field rules apply
     * inside this parse.
     */
    private val metaAdapter: JsonAdapter<ValidateSignUpAttributesValidMetaDto> =
        moshi.adapter(ValidateSignUpAttributesValidMetaDto::class.java, emptySet(), "meta")

    override fun fromJson(reader: JsonReader): ValidateSignUpAttributesValidDto {
        var message: String? = null
        var meta: ValidateSignUpAttributesValidMetaDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                }
                1 -> {
                    // Whatever the delegate returns is stored, including null, with no check; a
                    // later duplicate meta key overwrites it.
                    meta = metaAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Meta needs no missingProperty check because the constructor accepts null, so
        // {"message":"ok"} builds a DTO whose meta is null.
        return ValidateSignUpAttributesValidDto(
            message = message ?: throw Util.missingProperty("message", "message", reader),
            meta = meta
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidateSignUpAttributesValidDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("meta")
        // The meta key is written even when value.meta is null, and the delegate decides how that
        // null is encoded.
        metaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "ValidateSignUpAttributesValidDto" + ")"
}
