/*
 * Converts ShippingAddressDto to and from a JSON object using two String adapters from the given
 * Moshi. One serves the four nullable name fields, and the other is shared by the five required
 * fields, from method through country. fromJson reads keys in any order into local slots chosen by
 * selectName's index. It rejects a JSON null in a required field at once, and it reports an absent
 * required field only after endObject. toJson writes all nine keys in options order.
 */
package com.alrovex.client.menu.api.dto.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ShippingAddressDtoJsonAdapter(
    moshi: Moshi,
): JsonAdapter<ShippingAddressDto>() {
    /**
     * The position of each name is its branch number in fromJson, from method as 4 to country as
     * 8. Unknown names yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "shipping_first_name",
        "shipping_last_name",
        "shipping_full_name",
        "shipping_company_name",
        "method",
        "address_1",
        "city",
        "postcode",
        "country"
    )

    /**
     * Reads and writes the four nullable name fields, so a JSON null or an absent key leaves that
     * field null with no error.
     */
    private val firstNameAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    private val methodAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "method")


    override fun fromJson(reader: JsonReader): ShippingAddressDto? {
        var firstName: String? = null
        var lastName: String? = null
        var fullName: String? = null
        var companyName: String? = null
        var method: String? = null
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

                // A repeated key overwrites the earlier value, here and in every branch below.
                0 -> firstName = firstNameAdapter.fromJson(reader)
                1 -> lastName = firstNameAdapter.fromJson(reader)
                2 -> fullName = firstNameAdapter.fromJson(reader)
                3 -> companyName = firstNameAdapter.fromJson(reader)
                // From here on, five branches reuse methodAdapter for method, address_1, city,
                // postcode and country, and they differ only in the names given to the error.
                4 -> method =
                    methodAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "method",
                        "method",
                        reader
                    )

                5 -> address =
                    methodAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "address",
                        "address_1",
                        reader
                    )

                6 -> city =
                    methodAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "city",
                        "city",
                        reader
                    )

                7 -> postcode =
                    methodAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "postcode",
                        "postcode",
                        reader
                    )

                8 -> country =
                    methodAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "country",
                        "country",
                        reader
                    )
            }
        }
        reader.endObject()
        // For example, an object with every key except postcode is read in full. Method, address
        // and city then pass, and it throws a missing-property error naming postcode for both the
        // property and the key.
        return ShippingAddressDto(
            firstName = firstName,
            lastName = lastName,
            fullName = fullName,
            companyName = companyName,
            method = method ?: throw Util.missingProperty("method", "method", reader),
            address = address ?: throw Util.missingProperty("address", "address_1", reader),
            city = city ?: throw Util.missingProperty("city", "city", reader),
            postcode = postcode ?: throw Util.missingProperty("postcode", "postcode", reader),
            country = country ?: throw Util.missingProperty("country", "country", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShippingAddressDto?) {
        // A caller that needs to write a null ShippingAddressDto must wrap this adapter with
        // nullSafe(), which handles null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shipping_first_name")
        firstNameAdapter.toJson(writer, value_.firstName)
        writer.name("shipping_last_name")
        firstNameAdapter.toJson(writer, value_.lastName)
        writer.name("shipping_full_name")
        firstNameAdapter.toJson(writer, value_.fullName)
        writer.name("shipping_company_name")
        firstNameAdapter.toJson(writer, value_.companyName)
        writer.name("method")
        methodAdapter.toJson(writer, value_.method)
        writer.name("address_1")
        methodAdapter.toJson(writer, value_.address)
        writer.name("city")
        methodAdapter.toJson(writer, value_.city)
        writer.name("postcode")
        methodAdapter.toJson(writer, value_.postcode)
        writer.name("country")
        methodAdapter.toJson(writer, value_.country)
        writer.endObject()
    }

    /**
     * The 49 is only the starting buffer capacity. The result is
     * GeneratedJsonAdapter(ShippingAddressDto).
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ShippingAddressDto").append(')')
    }
}
