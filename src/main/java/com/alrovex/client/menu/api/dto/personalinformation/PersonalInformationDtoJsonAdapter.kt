/*
 * Reads and writes PersonalInformationDto as a JSON object of nine snake_case keys. The nested
 * country and experience level objects and the date of birth go to adapters that are obtained from
 * the Moshi instance when this adapter is built. fromJson fills nullable locals as keys arrive in
 * any order. It throws Util.unexpectedNull when a required key holds null, and
 * Util.missingProperty after the object closes for a required key that never appeared. phone and
 * date_of_birth may be absent or null, unknown keys are skipped, and toJson writes every key in a
 * fixed order.
 */
package com.alrovex.client.menu.api.dto.personalinformation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDate

internal class PersonalInformationDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<PersonalInformationDto>() {
    /**
     * The branch numbers in fromJson are positions in this list, so inserting a key in the middle
     * shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "uuid",
        "first_name",
        "last_name",
        "email",
        "phone",
        "country",
        "date_of_birth",
        "experience_level"
    )

    /**
     * Each adapter is looked up once here, so a type Moshi cannot handle makes construction of
     * this adapter fail, rather than the first parse.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "id"
    )

    /**
     * Shared by uuid, first_name, last_name and email. Non-null is enforced by the checks in
     * fromJson, and phone uses its own nullable-typed adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "uuid")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "phone")

    private val countryAdapter: JsonAdapter<PersonalInformationCountryDto> =
        moshi.adapter<PersonalInformationCountryDto>(
            PersonalInformationCountryDto::class.java,
            emptySet(),
            "country"
        )

    /**
     * Moshi has no built-in adapter for java.time.LocalDate, so the Moshi instance passed in must
     * have one registered, and that adapter decides the date's string format.
     */
    private val dateOfBirthAdapter: JsonAdapter<LocalDate?> =
        moshi.adapter<LocalDate?>(LocalDate::class.java, emptySet(), "dateOfBirth")

    /**
     * Typed nullable even though the field is required. The check in branch 8 turns a null result
     * into an error.
     */
    private val experienceLevelAdapter: JsonAdapter<ExperienceLevelDto?> =
        moshi.adapter<ExperienceLevelDto?>(
            ExperienceLevelDto::class.java,
            emptySet(),
            "experienceLevel"
        )

    override fun fromJson(reader: JsonReader): PersonalInformationDto {
        // There is one local per key, and each stays null until its key is read. phone and
        // dateOfBirth pass through as null if their keys never appear.
        var id: Long? = null
        var uuid: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var phone: String? = null
        var country: PersonalInformationCountryDto? = null
        var dateOfBirth: LocalDate? = null
        var experienceLevel: ExperienceLevelDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                    }
                }

                1 -> {
                    uuid = stringAdapter.fromJson(reader)
                    if (uuid == null) {
                        throw Util.unexpectedNull(
                            "uuid",
                            "uuid",
                            reader
                        )
                    }
                }

                2 -> {
                    firstName = stringAdapter.fromJson(reader)
                    if (firstName == null) {
                        throw Util.unexpectedNull(
                            "firstName",
                            "first_name",
                            reader
                        )
                    }
                }

                3 -> {
                    lastName = stringAdapter.fromJson(reader)
                    if (lastName == null) {
                        throw Util.unexpectedNull(
                            "lastName",
                            "last_name",
                            reader
                        )
                    }
                }

                4 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull(
                            "email",
                            "email",
                            reader
                        )
                    }
                }

                // phone treats JSON null and absence alike, as null, with no check.
                5 -> phone = nullableStringAdapter.fromJson(reader)
                6 ->
                    {
                        // The nested object is parsed by the country adapter, so a missing or null
                        // field inside it fails there, with a path inside country.
                        country = countryAdapter.fromJson(reader)
                        if (country == null) {
                            throw Util.unexpectedNull(
                                "country",
                                "country",
                                reader
                            )
                        }
                    }

                // No null check: date_of_birth may be null or absent.
                7 -> dateOfBirth = dateOfBirthAdapter.fromJson(reader)

                8 ->
                    {
                        // Example: "experience_level": {} gives an ExperienceLevelDto with both
                        // fields null and is accepted. A null result, such as the nullSafe
                        // generated adapter returns for a JSON null, is rejected here.
                        experienceLevel = experienceLevelAdapter.fromJson(reader)
                        if (experienceLevel == null) {
                            throw Util.unexpectedNull(
                                "experienceLevel",
                                "experience_level",
                                reader
                            )
                        }
                    }

                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked in argument order, so when several keys are absent, only the
        // first is reported (id before email, for instance).
        return PersonalInformationDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            firstName = firstName
                ?: throw Util.missingProperty("firstName", "first_name", reader),
            lastName = lastName
                ?: throw Util.missingProperty("lastName", "last_name", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            phone = phone,
            country = country
                ?: throw Util.missingProperty("country", "country", reader),
            dateOfBirth = dateOfBirth,
            experienceLevel = experienceLevel
                ?: throw Util.missingProperty(
                    "experienceLevel",
                    "experience_level",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: PersonalInformationDto?) {
        // A null DTO is refused instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("first_name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("phone")
        // For a null phone or dateOfBirth, the key is written with a null value. Whether it
        // appears in the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("country")
        countryAdapter.toJson(writer, value.country)
        writer.name("date_of_birth")
        dateOfBirthAdapter.toJson(writer, value.dateOfBirth)
        writer.name("experience_level")
        experienceLevelAdapter.toJson(writer, value.experienceLevel)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PersonalInformationDto)"
}
