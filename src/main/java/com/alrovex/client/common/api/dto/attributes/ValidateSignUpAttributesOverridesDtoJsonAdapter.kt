package com.alrovex.client.common.api.dto.attributes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import pn.n_2
import rn.b_2

class ValidateSignUpAttributesOverridesDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidateSignUpAttributesOverridesDto>() {
    /**
     * Order matters: selectName returns the index into this list, so the when branches below
     * depend on it.
     */
    private val options = JsonReader.Options.of("username", "custom:odoo_partner_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")

    override fun fromJson(reader: JsonReader): ValidateSignUpAttributesOverridesDto {
        var username: String? = null
        var odooPartnerId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null is rejected at once instead of leaving the field unset.
                    username = stringAdapter.fromJson(reader) ?: throw b_2.l("username", "username", reader)
                }
                1 -> {
                    odooPartnerId = stringAdapter.fromJson(reader) ?: throw b_2.l("odooPartnerId", "custom:odoo_partner_id", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed to keep the reader aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is still null here and throws; a repeated key keeps its last
        // value.
        return ValidateSignUpAttributesOverridesDto(
            username = username ?: throw b_2.f("username", "username", reader),
            odooPartnerId = odooPartnerId ?: throw b_2.f("odooPartnerId", "custom:odoo_partner_id", reader)
        )
    }

    override fun c(writer: n_2, value: ValidateSignUpAttributesOverridesDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.z("username")
        stringAdapter.c(writer, value.username)
        writer.z("custom:odoo_partner_id")
        stringAdapter.c(writer, value.odooPartnerId)
        writer.o()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "ValidateSignUpAttributesOverridesDto" + ")"
}
