package com.alrovex.client.commerce.api.dto.sale

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URL
import java.time.ZonedDateTime

/**
 * One sale as the sales endpoints return it. The images are optional; URL and ZonedDateTime need
 * the adapters registered with Moshi.
 */
@JsonClass(generateAdapter = true)
data class SaleDto(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "image") val image: URL?,
    @Json(name = "banner_image") val bannerImage: URL?,
    @Json(name = "start_date") val startDate: ZonedDateTime,
    @Json(name = "end_date") val endDate: ZonedDateTime,
    @Json(name = "show_in_mobile") val showInMobile: Boolean,
    @Json(name = "show_counter") val showCounter: Boolean,
)
