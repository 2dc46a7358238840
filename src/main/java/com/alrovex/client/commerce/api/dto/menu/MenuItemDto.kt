/*
 * Holds one menu entry read from JSON: an Int id, a title, the image_url and url values as URLs,
 * and its target.
 */
package com.alrovex.client.commerce.api.dto.menu

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URL

@JsonClass(generateAdapter = true)
data class MenuItemDto(
    @Json(name = "id") val id: Int,
    @Json(name = "image_url") val imageUrl: URL,
    @Json(name = "target") val target: MenuItemTargetDto,
    @Json(name = "title") val title: String,
    @Json(name = "url") val url: URL
)
