/*
 * Reads and writes StoreDto as a JSON object with eleven keys, handing nested and non-primitive
 * values to adapters fetched from Moshi. These lookups run in property initializers, so if the
 * Moshi instance cannot supply a URL, Currency or nested DTO adapter, building this adapter fails
 * before any parsing happens. fromJson fills nullable locals as keys arrive in any order and
 * builds the DTO once every key has been seen. toJson writes all eleven keys. The contact and
 * shipping objects go through their own adapters, so those adapters' field rules apply inside the
 * nested objects.
 */
package com.alrovex.client.commerce.api.dto.store

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.net.URL
import java.util.Currency

class StoreDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreDto>() {
    /**
     * selectName returns the position in this list, and the when branches depend on it. Inserting
     * a key shifts every later index, so the list and the branch numbers must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "checkout_url",
            "contact_info",
            "country",
            "currency",
            "country_switcher_allowed",
            "is_international",
            "language",
            "shipping",
            "url"
        )

    /**
     * In Kotlin, Long::class.java is the primitive long class, so this lookup is for the primitive
     * long adapter.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "id"
        )

    /**
     * Shared by the name, country and language keys; the "name" argument only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name"
        )

    /**
     * Shared by both checkout_url and url.
     */
    private val urlAdapter: JsonAdapter<URL> =
        moshi.adapter(
            URL::class.java,
            emptySet(),
            "checkoutUrl"
        )

    private val contactInfoDtoAdapter: JsonAdapter<StoreContactInfoDto> =
        moshi.adapter(
            StoreContactInfoDto::class.java,
            emptySet(),
            "contactInfo"
        )

    /**
     * Currency is looked up by type, so the JSON form it accepts depends on the adapter that this
     * Moshi instance provides.
     */
    private val currencyAdapter: JsonAdapter<Currency> =
        moshi.adapter(
            Currency::class.java,
            emptySet(),
            "currency"
        )

    /**
     * Boolean::class.java is the primitive boolean class; both flags share this adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "countrySwitcherAllowed"
        )

    private val shippingAdapter: JsonAdapter<StoreShippingCharacteristicDto> =
        moshi.adapter(
            StoreShippingCharacteristicDto::class.java,
            emptySet(),
            "shipping"
        )

    override fun fromJson(reader: JsonReader): StoreDto {
        reader.beginObject()
        // A null local means its key has not been read yet. The DTO has no default values, so
        // every local must be filled before construction.
        var isInternational: Boolean? = null
        var countrySwitcherAllowed: Boolean? = null
        var id: Long? = null
        var name: String? = null
        var checkoutUrl: URL? = null
        var contactInfo: StoreContactInfoDto? = null
        var countryCode: String? = null
        var currency: Currency? = null
        var language: String? = null
        var shipping: StoreShippingCharacteristicDto? = null
        var url: URL? = null
        while (reader.hasNext()) {
            // Example: {"country":"x","foo":[1,2]} gives 4, which stores into countryCode, and
            // then -1, where skipValue drops the whole array.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }

                2 -> {
                    checkoutUrl =
                        urlAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("checkoutUrl", "checkout_url", reader)
                }

                3 -> {
                    // The StoreContactInfoDto adapter parses the whole nested object, and its own
                    // errors for missing or null fields come up through this call.
                    contactInfo =
                        contactInfoDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contactInfo", "contact_info", reader)
                }

                4 -> {
                    countryCode =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("countryCode", "country", reader)
                }

                5 -> {
                    currency =
                        currencyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("currency", "currency", reader)
                }

                // The JSON key country_switcher_allowed fills countrySwitcherAllowed; a JSON null
                // here is rejected, not read as false.
                6 -> {
                    countrySwitcherAllowed =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "countrySwitcherAllowed",
                                "country_switcher_allowed",
                                reader
                            )
                }

                7 -> {
                    isInternational =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "isInternational",
                                "is_international",
                                reader
                            )
                }

                8 -> {
                    language =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("language", "language", reader)
                }

                9 -> {
                    shipping =
                        shippingAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("shipping", "shipping", reader)
                }

                10 -> {
                    url =
                        urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                }
            }
        }
        // endObject needs every name/value pair to have been consumed, which the skip branch
        // ensures for unknown keys.
        reader.endObject()
        // The arguments are checked in the order written, so if only id and name are present the
        // error reports checkoutUrl (checkout_url) first.
        return StoreDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            checkoutUrl = checkoutUrl ?: throw Util.missingProperty(
                "checkoutUrl",
                "checkout_url",
                reader
            ),
            contactInfo = contactInfo ?: throw Util.missingProperty(
                "contactInfo",
                "contact_info",
                reader
            ),
            countryCode = countryCode ?: throw Util.missingProperty("countryCode", "country", reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
            countrySwitcherAllowed = countrySwitcherAllowed
                ?: throw Util.missingProperty(
                    "countrySwitcherAllowed",
                    "country_switcher_allowed",
                    reader
                ),
            isInternational = isInternational
                ?: throw Util.missingProperty("isInternational", "is_international", reader),
            language = language ?: throw Util.missingProperty("language", "language", reader),
            shipping = shipping ?: throw Util.missingProperty("shipping", "shipping", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: StoreDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the JSON key names, not the Kotlin property names, in the same order as the
        // options list, so the output uses the keys fromJson expects.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("checkout_url")
        urlAdapter.toJson(writer, value_.checkoutUrl)
        writer.name("contact_info")
        // Nested values are written as full objects by their own adapters.
        contactInfoDtoAdapter.toJson(writer, value_.contactInfo)
        writer.name("country")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("currency")
        currencyAdapter.toJson(writer, value_.currency)
        writer.name("country_switcher_allowed")
        booleanAdapter.toJson(writer, value_.countrySwitcherAllowed)
        writer.name("is_international")
        booleanAdapter.toJson(writer, value_.isInternational)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("shipping")
        shippingAdapter.toJson(writer, value_.shipping)
        writer.name("url")
        urlAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StoreDto)"
}
