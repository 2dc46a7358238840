/*
 * Pairs a status name with its display name; both keys are required when read from JSON.
 */
package com.alrovex.client.menu.api.dto.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderStatusDto(
    @param:Json(name = "name") val name: String,
    @param:Json(name = "display_name") val displayName: String
)
