/*
 * Converts the email credential subtype to and from a JSON object with one key. fromJson accepts
 * the key anywhere among unknown keys, which it skips, and fails if the email is null or missing.
 * toJson writes only the email key, so the output itself carries no marker of which credential
 * subtype produced it.
 */
package com.alrovex.client.common.api.dto.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class UserCredentialsDto_EmailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserCredentialsDto.Email>() {
    private val options = JsonReader.Options.of("email")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    override fun fromJson(reader: JsonReader): UserCredentialsDto.Email {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Duplicate email keys are allowed and the last one wins, so
                    // {"email":"a","email":"b"} yields b.
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches this point and throws missingProperty naming email.
        return UserCredentialsDto.Email(
            email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    /**
     * Only a non-null Email is accepted here; to write null, callers must wrap the adapter in
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: UserCredentialsDto.Email?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "UserCredentialsDto.Email" + ")"
}
