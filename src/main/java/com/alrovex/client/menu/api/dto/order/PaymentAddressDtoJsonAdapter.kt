/*
 * Reads and writes PaymentAddressDto as a JSON object using two String adapters fetched once from
 * Moshi: one for the four optional name fields and one for the four required address fields.
 * fromJson fills local slots by the index selectName returns and accepts keys in any order. It
 * checks the required fields only after endObject, so the error for a missing key comes after the
 * whole object is consumed. toJson writes all eight names in the order of the options list.
 */
package com.alrovex.client.menu.api.dto.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class PaymentAddressDtoJsonAdapter(
    moshi: Moshi,
): JsonAdapter<PaymentAddressDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "payment_first_name",
        "payment_last_name",
        "payment_full_name",
        "payment_company_name",
        "address_1",
        "city",
        "postcode",
        "country"
    )

    /**
     * Shared by all four nullable name fields. A JSON null comes back as null and is stored as is,
     * so these fields stay null when the key is absent or null.
     */
    private val firstNameAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    /**
     * Used for the four required fields, since all are plain strings. The null checks live in
     * fromJson, not in the adapter.
     */
    private val addressAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "address")


    override fun fromJson(reader: JsonReader): PaymentAddressDto? {
        var firstName: String? = null
        var lastName: String? = null
        var fullName: String? = null
        var companyName: String? = null
        var address: String? = null
        var city: String? = null
        var postcode: String? = null
        var country: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> firstName = firstNameAdapter.fromJson(reader)
                1 -> lastName = firstNameAdapter.fromJson(reader)
                2 -> fullName = firstNameAdapter.fromJson(reader)
                3 -> companyName = firstNameAdapter.fromJson(reader)
                // A JSON null in a required field fails at once, with the property and JSON key
                // names, before any later key is read.
                4 -> address =
                    addressAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "address",
                        "address_1",
                        reader
                    )

                5 -> city =
                    addressAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "city",
                        "city",
                        reader
                    )

                6 -> postcode =
                    addressAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "postcode",
                        "postcode",
                        reader
                    )

                7 -> country =
                    addressAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "country",
                        "country",
                        reader
                    )
            }
        }
        reader.endObject()
        // Optional names pass through unchanged. Each required value that is still null means its
        // key never appeared, and it throws a missing-property JsonDataException.
        return PaymentAddressDto(
            firstName = firstName,
            lastName = lastName,
            fullName = fullName,
            companyName = companyName,
            address = address ?: throw Util.missingProperty("address", "address_1", reader),
            city = city ?: throw Util.missingProperty("city", "city", reader),
            postcode = postcode ?: throw Util.missingProperty("postcode", "postcode", reader),
            country = country ?: throw Util.missingProperty("country", "country", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentAddressDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null names are also handed to the writer. Because the writer by default does not
        // serialize nulls, the key is dropped together with the null value.
        writer.name("payment_first_name")
        firstNameAdapter.toJson(writer, value_.firstName)
        writer.name("payment_last_name")
        firstNameAdapter.toJson(writer, value_.lastName)
        writer.name("payment_full_name")
        firstNameAdapter.toJson(writer, value_.fullName)
        writer.name("payment_company_name")
        firstNameAdapter.toJson(writer, value_.companyName)
        writer.name("address_1")
        addressAdapter.toJson(writer, value_.address)
        writer.name("city")
        addressAdapter.toJson(writer, value_.city)
        writer.name("postcode")
        addressAdapter.toJson(writer, value_.postcode)
        writer.name("country")
        addressAdapter.toJson(writer, value_.country)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PaymentAddressDto").append(')')
    }
}
