/*
 * Holds personal details exchanged as JSON. id, uuid, firstName, lastName, email, country and
 * experienceLevel are required, while phone and dateOfBirth may be null. The country and
 * experience level are nested DTOs with their own adapters.
 */
package com.alrovex.client.menu.api.dto.personalinformation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class PersonalInformationDto(
    @param:Json(name = "id")
    val id: Long,
    @param:Json(name = "uuid")
    val uuid: String,
    @param:Json(name = "first_name")
    val firstName: String,
    @param:Json(name = "last_name")
    val lastName: String,
    @param:Json(name = "email")
    val email: String,
    @param:Json(name = "phone")
    val phone: String?,
    @param:Json(name = "country")
    val country: PersonalInformationCountryDto,
    @param:Json(name = "date_of_birth")
    val dateOfBirth: LocalDate?,
    @param:Json(name = "experience_level")
    val experienceLevel: ExperienceLevelDto,
)
