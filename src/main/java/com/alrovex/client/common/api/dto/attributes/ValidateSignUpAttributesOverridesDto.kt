/*
 * Holds a username and a partner id, read from "username" and a namespaced custom key; both are
 * required non-null strings.
 */
package com.alrovex.client.common.api.dto.attributes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateSignUpAttributesOverridesDto(
    @field:Json(name = "username") val username: String,
    @field:Json(name = "custom:odoo_partner_id") val odooPartnerId: String
)
