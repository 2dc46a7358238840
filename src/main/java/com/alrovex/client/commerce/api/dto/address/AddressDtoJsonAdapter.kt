/*
 * Maps AddressDto to and from a JSON object of ten keys. country is read as a nested object
 * through the AddressCountryDto adapter, and zone through a nullable AddressZoneDto adapter.
 * fromJson holds each field in a nullable local, since keys may come in any order. Only after
 * endObject does it check that each required field arrived. The Kotlin property address maps to
 * the key address_1. toJson writes every key, including zone when its value is null, and leaves
 * the null to the zone adapter.
 */
package com.alrovex.client.commerce.api.dto.address

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * zone may be absent or JSON null; every other key is required and unknown keys are skipped.
 */
class AddressDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AddressDto>() {
    /**
     * A name's position in this list is the index selectName returns, so it must match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "is_primary", "first_name", "last_name", "address_1", "city", "postcode", "odoo_partner_id", "country", "zone")

    /**
     * Shared by id and odoo_partner_id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isPrimary")

    /**
     * Shared by first_name, last_name, address_1, city and postcode.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "firstName")

    private val addressCountryDtoAdapter: JsonAdapter<AddressCountryDto> = moshi.adapter(
        AddressCountryDto::class.java,
        emptySet(),
        "country")

    /**
     * Unlike the other adapters, its result is never null-checked, so an absent zone and a null
     * zone both give a null zone.
     */
    private val nullableAddressZoneDtoAdapter: JsonAdapter<AddressZoneDto?> = moshi.adapter(
        AddressZoneDto::class.java,
        emptySet(),
        "zone")

    override fun fromJson(reader: JsonReader): AddressDto {
        var id: Long? = null
        var isPrimary: Boolean? = null
        var firstName: String? = null
        var lastName: String? = null
        var address: String? = null
        var city: String? = null
        var postcode: String? = null
        var odooPartnerId: Long? = null
        var country: AddressCountryDto? = null
        var zone: AddressZoneDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                // A JSON null for is_primary throws here rather than defaulting to false.
                1 -> isPrimary = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isPrimary", "is_primary", reader)
                2 -> firstName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstName", "first_name", reader)
                3 -> lastName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastName", "last_name", reader)
                4 -> address = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("address", "address_1", reader)
                5 -> city = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("city", "city", reader)
                6 -> postcode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("postcode", "postcode", reader)
                7 -> odooPartnerId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("odooPartnerId", "odoo_partner_id", reader)
                // A null country is rejected here, even though the object adapter may return null.
                8 -> country = addressCountryDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("country", "country", reader)
                // No null check: a JSON null leaves zone null, the same as leaving the key out.
                9 -> zone = nullableAddressZoneDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON carrying every key except city reaches here with city still null, and
        // missingProperty throws naming city. Keys that appeared twice keep their last value.
        return AddressDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            isPrimary = isPrimary ?: throw Util.missingProperty("isPrimary", "is_primary", reader),
            firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
            address = address ?: throw Util.missingProperty("address", "address_1", reader),
            city = city ?: throw Util.missingProperty("city", "city", reader),
            postcode = postcode ?: throw Util.missingProperty("postcode", "postcode", reader),
            odooPartnerId = odooPartnerId ?: throw Util.missingProperty("odooPartnerId", "odoo_partner_id", reader),
            country = country ?: throw Util.missingProperty("country", "country", reader),
            zone = zone,
        )
    }

    override fun toJson(writer: JsonWriter, value: AddressDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("is_primary")
        booleanAdapter.toJson(writer, value.isPrimary)
        writer.name("first_name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value.lastName)
        // Written back under address_1, the same key fromJson reads, so the output parses again.
        writer.name("address_1")
        stringAdapter.toJson(writer, value.address)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("postcode")
        stringAdapter.toJson(writer, value.postcode)
        writer.name("odoo_partner_id")
        longAdapter.toJson(writer, value.odooPartnerId)
        writer.name("country")
        addressCountryDtoAdapter.toJson(writer, value.country)
        writer.name("zone")
        nullableAddressZoneDtoAdapter.toJson(writer, value.zone)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AddressDto)"
}
