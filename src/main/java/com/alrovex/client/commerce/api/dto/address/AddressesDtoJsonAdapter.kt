/*
 * Reads and writes the wrapper AddressesDto, whose one key, addresses, holds a DataDto of an
 * AddressDto list. The nested type is built with Types.newParameterizedType, so Moshi looks up an
 * adapter for the full generic type. A missing or null addresses key throws, and other keys are
 * skipped. toJson writes the single key through the same adapter.
 */
package com.alrovex.client.commerce.api.dto.address

import com.alrovex.client.base.api.dto.DataDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The list is read through the DataDto adapter, so it sits under "addresses" then "data".
 */
class AddressesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AddressesDto>() {
    /**
     * A name's position in this list is the index selectName returns, so it must match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("addresses")

    /**
     * Built from nested parameterized types because a Kotlin class literal carries no type
     * arguments; DataDto::class.java alone would lose the List<AddressDto> element type.
     */
    private val dataDtoOfListOfAddressDtoAdapter: JsonAdapter<DataDto<List<AddressDto>>> = moshi.adapter(
        Types.newParameterizedType(DataDto::class.java,
            Types.newParameterizedType(List::class.java, AddressDto::class.java)),
        emptySet(),
        "addresses")

    override fun fromJson(reader: JsonReader): AddressesDto {
        var addresses: DataDto<List<AddressDto>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only a null result fails here; what the DataDto adapter accepts inside the
                // object is left to that adapter.
                0 -> addresses = dataDtoOfListOfAddressDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("addresses", "addresses", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} reaches here with addresses null, and missingProperty throws naming
        // addresses.
        return AddressesDto(
            addresses = addresses ?: throw Util.missingProperty("addresses", "addresses", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: AddressesDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addresses")
        dataDtoOfListOfAddressDtoAdapter.toJson(writer, value.addresses)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AddressesDto)"
}
