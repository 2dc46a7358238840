/*
 * Converts ValidateSignUpAttributesDto to and from JSON by reading keys into nullable locals and
 * building the DTO after endObject. Two adapters are used: a nullable one for phoneNumber, and a
 * non-null one shared by the five required strings. Only phoneNumber skips null checking. The
 * other five throw unexpectedNull when the JSON holds null, and missingProperty when the key never
 * appears. toJson writes all six keys in declaration order, passing phoneNumber to the nullable
 * adapter even when it is null.
 */
package com.alrovex.client.common.api.dto.attributes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidateSignUpAttributesDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ValidateSignUpAttributesDto>() {
    /**
     * The index order drives the when below: 0 phone_number, 1 email, 2 locale, 3 givenName, 4
     * familyName, 5 name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phone_number", "email",
        "locale", "givenName", "familyName", "name")
    /**
     * Typed as nullable so an absent or null phone number can pass through both reading and
     * writing.
     */
    private val phoneNumberAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        setOf(),
        "phoneNumber")
    /**
     * Despite its name, this adapter also reads and writes locale, givenName, familyName and name.
     */
    private val emailAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "email")
    override fun fromJson(reader: JsonReader): ValidateSignUpAttributesDto {
        var phoneNumber: String? = null
        var email: String? = null
        var locale: String? = null
        var givenName: String? = null
        var familyName: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check here. An explicit null and a missing key both leave
                    // phoneNumber null, and neither fails.
                    phoneNumber = phoneNumberAdapter.fromJson(reader)
                }
                1 -> {
                    email = emailAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }
                2 -> {
                    locale = emailAdapter.fromJson(reader)
                    if (locale == null) {
                        throw Util.unexpectedNull("locale", "locale", reader)
                    }
                }
                3 -> {
                    givenName = emailAdapter.fromJson(reader)
                    if (givenName == null) {
                        throw Util.unexpectedNull("givenName", "givenName", reader)
                    }
                }
                4 -> {
                    familyName = emailAdapter.fromJson(reader)
                    if (familyName == null) {
                        throw Util.unexpectedNull("familyName", "familyName", reader)
                    }
                }
                5 -> {
                    name = emailAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value too keeps the reader aligned, so extra keys from the
                    // server do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"email":"a","locale":"b","givenName":"c","familyName":"d","name":"e"} yields
        // phoneNumber null. Dropping "locale" instead would throw missingProperty for locale.
        return ValidateSignUpAttributesDto(
            phoneNumber = phoneNumber,
            email = email ?: throw Util.missingProperty("email", "email", reader),
            locale = locale ?: throw Util.missingProperty("locale", "locale", reader),
            givenName = givenName ?: throw Util.missingProperty("givenName", "givenName",
                reader),
            familyName = familyName ?: throw Util.missingProperty("familyName", "familyName",
                reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidateSignUpAttributesDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone_number")
        phoneNumberAdapter.toJson(writer, value.phoneNumber)
        writer.name("email")
        emailAdapter.toJson(writer, value.email)
        writer.name("locale")
        emailAdapter.toJson(writer, value.locale)
        writer.name("givenName")
        emailAdapter.toJson(writer, value.givenName)
        writer.name("familyName")
        emailAdapter.toJson(writer, value.familyName)
        writer.name("name")
        emailAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ValidateSignUpAttributesDto)"
}
