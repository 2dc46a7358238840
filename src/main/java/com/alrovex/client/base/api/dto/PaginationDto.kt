/*
 * Holds five pagination numbers read from snake_case JSON keys. total is a Long, while the other
 * four are Int.
 */
package com.alrovex.client.base.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaginationDto(
    @Json(name = "count") val count: Int,
    @Json(name = "current_page") val currentPage: Int,
    @Json(name = "per_page") val perPage: Int,
    @Json(name = "total") val total: Long,
    @Json(name = "total_pages") val totalPages: Int,
)
