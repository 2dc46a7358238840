/*
 * Holds one menu read from JSON: a Long id, three strings and the ordered list of its items.
 */
package com.alrovex.client.commerce.api.dto.menu

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MenuDto(
    @Json(name = "id") val id: Long,
    @Json(name = "location") val location: String,
    @Json(name = "platform") val platform: String,
    @Json(name = "title") val title: String,
    @Json(name = "items") val items: List<MenuItemDto>
)
