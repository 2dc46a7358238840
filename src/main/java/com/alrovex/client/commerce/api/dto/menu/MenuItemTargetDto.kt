/*
 * Models where a menu item points: a category or blog by Long id, or Unknown, a singleton carrying
 * no data.
 */
package com.alrovex.client.commerce.api.dto.menu

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class MenuItemTargetDto {
    @JsonClass(generateAdapter = true)
    data class Category(@Json(name = "id") val id: Long) : MenuItemTargetDto()

    @JsonClass(generateAdapter = true)
    data class Blog(@Json(name = "id") val id: Long) : MenuItemTargetDto()

    object Unknown : MenuItemTargetDto()
}
