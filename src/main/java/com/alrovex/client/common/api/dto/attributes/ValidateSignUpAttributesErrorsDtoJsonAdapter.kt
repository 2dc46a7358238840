/*
 * Converts ValidateSignUpAttributesErrorsDto to and from JSON. It reads only the "errors" key,
 * delegates the whole array to a list adapter, and skips every other key. Each element is parsed
 * by whatever adapter Moshi resolves for ValidateSignUpAttributesErrorDto. No null or missing
 * checks apply, so errors stays null unless the key is present.
 */
package com.alrovex.client.common.api.dto.attributes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ValidateSignUpAttributesErrorsDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ValidateSignUpAttributesErrorsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")
    /**
     * The parameterized List type makes Moshi build a list adapter that reads each element with
     * the element type's own adapter.
     */
    private val listAdapter: JsonAdapter<List<ValidateSignUpAttributesErrorDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ValidateSignUpAttributesErrorDto::class.java), setOf(), "errors")
    override fun fromJson(reader: JsonReader): ValidateSignUpAttributesErrorsDto {
        var errors: List<ValidateSignUpAttributesErrorDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing key or JSON null leaves errors null, while [] gives an empty list, so
                // callers must handle both cases.
                0 -> errors = listAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ValidateSignUpAttributesErrorsDto(
            errors = errors
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidateSignUpAttributesErrorsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        listAdapter.toJson(writer, value.errors)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ValidateSignUpAttributesErrorsDto)"
}
