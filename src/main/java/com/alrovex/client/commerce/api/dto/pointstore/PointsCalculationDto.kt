/*
 * Carries an amount, a points count and a reward type, read from JSON keys amount, points and
 * reward_type.
 */
package com.alrovex.client.commerce.api.dto.pointstore

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PointsCalculationDto(
    @param:Json(name = "amount") val amount : Int,
    @param:Json(name = "points") val points : Int,
    @param:Json(name = "reward_type") val rewardType : String
)
