/*
 * Converts StoreContactInfoDto to and from a JSON object with four string keys. The constructor
 * gets one String adapter from the given Moshi. fromJson reads the object key by key into nullable
 * locals and builds the DTO only once all four keys have been seen. toJson writes the keys back in
 * a fixed order. Unknown keys are skipped, and a repeated key keeps its last value.
 */
package com.alrovex.client.commerce.api.dto.store

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StoreContactInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreContactInfoDto>() {
    /**
     * selectName returns a key's position in this list, so the order must match the when branches
     * below: address is 0 and telephone is 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("address", "email", "owner", "telephone")

    /**
     * All four fields share this one String adapter; the "address" argument is only the field name
     * passed to the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "address"
        )

    override fun fromJson(reader: JsonReader): StoreContactInfoDto {
        reader.beginObject()
        var address: String? = null
        var email: String? = null
        var owner: String? = null
        var telephone: String? = null
        while (reader.hasNext()) {
            // Example: {"owner":"x","extra":1} gives 2 and then -1; an unknown name is consumed
            // together with its value so the loop can move on to the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    address =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("address", "address", reader)
                }

                1 -> {
                    email =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("email", "email", reader)
                }

                2 -> {
                    owner =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("owner", "owner", reader)
                }

                3 -> {
                    telephone =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("telephone", "telephone", reader)
                }
            }
        }
        reader.endObject()
        // A null local here means its key never appeared. The checks run in argument order, so if
        // only owner was present the error names address.
        return StoreContactInfoDto(
            address = address ?: throw Util.missingProperty("address", "address", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            owner = owner ?: throw Util.missingProperty("owner", "owner", reader),
            telephone = telephone ?: throw Util.missingProperty("telephone", "telephone", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: StoreContactInfoDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("owner")
        stringAdapter.toJson(writer, value_.owner)
        writer.name("telephone")
        stringAdapter.toJson(writer, value_.telephone)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StoreContactInfoDto)"
}
