/*
 * Holds one points-history entry decoded from JSON, with JSON keys mapped by annotation; orderId
 * is the only property that may be null.
 */
package com.alrovex.client.menu.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class PointsHistoryDto(
    @Json(name = "date_added") val eventDate: ZonedDateTime,
    @Json(name = "points") val points: Int,
    @Json(name = "reward_type") val rewardType: String,
    @Json(name = "reward_name") val rewardName: String,
    @Json(name = "order_id") val orderId: Long?
)
