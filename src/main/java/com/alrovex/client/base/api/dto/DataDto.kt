/*
 * Wraps one value of any type under the JSON key "data".
 */
package com.alrovex.client.base.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataDto<out T>(
    @field:Json(name = "data") val data: T,
)
