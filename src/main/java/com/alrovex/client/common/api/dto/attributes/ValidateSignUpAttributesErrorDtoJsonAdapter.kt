/*
 * Converts ValidateSignUpAttributesErrorDto to and from JSON with one nullable string adapter for
 * all four fields. fromJson assigns whatever each known key holds and skips unknown keys. It never
 * throws for null or missing values, so even {} parses into an entry with every field null. toJson
 * writes code, message, keyword and instancePath in order, handing null values to the adapter, and
 * rejects only a null DTO.
 */
package com.alrovex.client.common.api.dto.attributes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ValidateSignUpAttributesErrorDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ValidateSignUpAttributesErrorDto>() {
    /**
     * The index order must match the branches: 0 code, 1 message, 2 keyword, 3 instancePath.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "keyword",
        "instancePath")
    /**
     * Nullable adapter shared by every field, which is why no branch checks for null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        setOf(),
        "code")
    override fun fromJson(reader: JsonReader): ValidateSignUpAttributesErrorDto {
        var code: String? = null
        var message: String? = null
        var keyword: String? = null
        var instancePath: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, since each branch simply reassigns
                // its local.
                0 -> code = stringAdapter.fromJson(reader)
                1 -> message = stringAdapter.fromJson(reader)
                2 -> keyword = stringAdapter.fromJson(reader)
                3 -> instancePath = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"code":"x","extra":1} yields code "x" with message, keyword and instancePath
        // null, and "extra" is skipped.
        return ValidateSignUpAttributesErrorDto(
            code = code,
            message = message,
            keyword = keyword,
            instancePath = instancePath
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidateSignUpAttributesErrorDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("keyword")
        stringAdapter.toJson(writer, value.keyword)
        writer.name("instancePath")
        stringAdapter.toJson(writer, value.instancePath)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ValidateSignUpAttributesErrorDto)"
}
