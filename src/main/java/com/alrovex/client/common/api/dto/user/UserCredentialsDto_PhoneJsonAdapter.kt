/*
 * Converts the phone credential subtype to and from a JSON object with a single "phone" key.
 * Reading skips unknown keys and throws when the phone value is a JSON null or never appears, so
 * {} and {"phone":null} both fail. Writing emits just that key, which gives the same shape as the
 * email variant but a different field name.
 */
package com.alrovex.client.common.api.dto.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class UserCredentialsDto_PhoneJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserCredentialsDto.Phone>() {
    private val options = JsonReader.Options.of("phone")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "phone")

    override fun fromJson(reader: JsonReader): UserCredentialsDto.Phone {
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The value is taken as-is, with no format check on the phone string; a
                    // repeated phone key overwrites the earlier one.
                    phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after endObject, so a failure here names phone after the whole object has
        // been consumed.
        return UserCredentialsDto.Phone(
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserCredentialsDto.Phone?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output is always exactly {"phone":"..."}, because nothing else is written between
        // beginObject and endObject.
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "UserCredentialsDto.Phone" + ")"
}
