/*
 * Describes the user-details JSON object, binding each property to its snake_case key for Moshi.
 */
package com.alrovex.client.common.api.dto.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * Only dateOfBirth is nullable. When read through UserDetailsDtoJsonAdapter, date_of_birth may be
 * null or absent, but every other key must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class UserDetailsDto(
    @Json(name = "id") val id: Long,
    @Json(name = "created_at") val createdAt: ZonedDateTime,
    @Json(name = "date_of_birth") val dateOfBirth: LocalDate?,
    @Json(name = "email") val email: String,
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String,
    @Json(name = "odoo_partner_id") val odooPartnerId: Int,
    @Json(name = "phone") val phone: String,
    @Json(name = "points_total") val pointsTotal: Int,
    @Json(name = "store_id") val storeId: Int,
    @Json(name = "uuid") val uuid: String,
    @Json(name = "country") val country: UserCountryDto
)
