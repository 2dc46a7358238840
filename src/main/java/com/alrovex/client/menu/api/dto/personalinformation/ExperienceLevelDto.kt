/*
 * Holds a person's knit and crochet experience as two nullable strings, converted to and from JSON
 * by ExperienceLevelDtoJsonAdapter.
 */
package com.alrovex.client.menu.api.dto.personalinformation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExperienceLevelDto(
    @param:Json(name = "knit")
    val knit: String?,
    @param:Json(name = "crochet")
    val crochet: String?
)
