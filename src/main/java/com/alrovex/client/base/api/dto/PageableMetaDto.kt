/*
 * Wraps the pagination details found under the JSON key "pagination".
 */
package com.alrovex.client.base.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageableMetaDto(
    @Json(name = "pagination") val pagination: PaginationDto,
)
