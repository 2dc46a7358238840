/*
 * Describes a country by id, name, isoCode2 and isoCode3. All four are non-null, so the JSON must
 * supply each one, under snake_case keys.
 */
package com.alrovex.client.menu.api.dto.personalinformation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalInformationCountryDto(
    @param:Json(name = "id")
    val id: Long,
    @param:Json(name = "name")
    val name: String,
    @param:Json(name = "iso_code_2")
    val isoCode2: String,
    @param:Json(name = "iso_code_3")
    val isoCode3: String,
)
