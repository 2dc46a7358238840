/*
 * Converts UserDetailsDto to and from JSON with explicit per-field code. fromJson walks the
 * object's keys in any order and matches each by its index in a fixed name table. It parks values
 * in nullable locals and builds the DTO only after the object closes. toJson writes every key in
 * one fixed order. Delegate adapters are obtained once from the Moshi instance at construction and
 * shared by all fields of the same type.
 */
package com.alrovex.client.common.api.dto.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.time.LocalDate
import java.time.ZonedDateTime

public class UserDetailsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserDetailsDto>() {
    /**
     * Order matters: selectName returns a key's position in this list, and the when branches in
     * fromJson depend on those exact positions, so inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "created_at",
            "date_of_birth", "email", "first_name", "last_name", "odoo_partner_id", "phone",
            "points_total", "store_id", "uuid", "country")

    /**
     * There is one adapter per value type. stringAdapter also serves first_name, last_name, phone
     * and uuid, and intAdapter serves all three Int fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "id")

    private val createdAtAdapter: JsonAdapter<ZonedDateTime> =
            moshi.adapter<ZonedDateTime>(ZonedDateTime::class.java, emptySet(), "createdAt")

    /**
     * Nullable type because date_of_birth may be JSON null; fromJson stores its result without a
     * null check.
     */
    private val dateOfBirthAdapter: JsonAdapter<LocalDate?> =
            moshi.adapter<LocalDate?>(LocalDate::class.java, emptySet(), "dateOfBirth")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "email")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "odooPartnerId")

    private val countryAdapter: JsonAdapter<UserCountryDto> =
            moshi.adapter<UserCountryDto>(UserCountryDto::class.java, emptySet(), "country")

    public override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("UserDetailsDto").append(')') }

    public override fun fromJson(reader: JsonReader): UserDetailsDto {
        // A slot still null after the loop means its key never appeared; a repeated key simply
        // overwrites the earlier value.
        var id: Long? = null
        var createdAt: ZonedDateTime? = null
        var dateOfBirth: LocalDate? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var odooPartnerId: Int? = null
        var phone: String? = null
        var pointsTotal: Int? = null
        var storeId: Int? = null
        var uuid: String? = null
        var country: UserCountryDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with JSON null fails at once via unexpectedNull, naming both the
                // Kotlin property and the JSON key.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)

                1 -> createdAt = createdAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at", reader)

                // An explicit null and a missing key both leave dateOfBirth null.
                2 -> dateOfBirth = dateOfBirthAdapter.fromJson(reader)
                3 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)

                4 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "first_name", reader)
                5 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "last_name", reader)
                6 -> odooPartnerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("odooPartnerId", "odoo_partner_id", reader)
                7 -> phone = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("phone", "phone", reader)
                8 -> pointsTotal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pointsTotal", "points_total", reader)

                9 -> storeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeId", "store_id", reader)
                10 -> uuid = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("uuid", "uuid", reader)
                11 -> country = countryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // When selectName returns -1 the name is still unread, so skipName must come
                    // before skipValue to keep the reader aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys fail here. For example, a body lacking only store_id throws
        // missingProperty for storeId. One lacking only date_of_birth builds with dateOfBirth =
        // null.
        return UserDetailsDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
            dateOfBirth = dateOfBirth,
            email = email ?: throw Util.missingProperty("email", "email", reader),
            firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
            odooPartnerId = odooPartnerId ?: throw Util.missingProperty("odooPartnerId", "odoo_partner_id", reader),
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
            pointsTotal = pointsTotal ?: throw Util.missingProperty("pointsTotal", "points_total", reader),
            storeId = storeId ?: throw Util.missingProperty("storeId", "store_id", reader),
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            country = country ?: throw Util.missingProperty("country", "country", reader)
        )
    }

    /**
     * Writes all twelve keys in options order. date_of_birth is always written, with
     * dateOfBirthAdapter given the null when the DTO has none.
     */
    public override fun toJson(writer: JsonWriter, value_: UserDetailsDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("created_at")
        createdAtAdapter.toJson(writer, value_.createdAt)
        writer.name("date_of_birth")
        dateOfBirthAdapter.toJson(writer, value_.dateOfBirth)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("first_name")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("odoo_partner_id")
        intAdapter.toJson(writer, value_.odooPartnerId)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("points_total")
        intAdapter.toJson(writer, value_.pointsTotal)
        writer.name("store_id")
        intAdapter.toJson(writer, value_.storeId)
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("country")
        countryAdapter.toJson(writer, value_.country)
        writer.endObject()
    }
}
