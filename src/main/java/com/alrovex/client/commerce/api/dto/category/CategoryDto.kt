/*
 * Describes one category as read from JSON: required id, text fields, sort order and meta object,
 * plus optional slug, image and start and end timestamps. The subcategories list holds values of
 * this same type, so one value can hold a whole tree of categories.
 */
package com.alrovex.client.commerce.api.dto.category

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URL
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
public data class CategoryDto(
    @field:Json(name = "id") val id: Long,
    @field:Json(name = "name") val name: String,
    @field:Json(name = "search_name") val searchName: String,
    @field:Json(name = "description") val description: String,
    @field:Json(name = "slug") val slug: String?,
    @field:Json(name = "image") val image: URL?,
    @field:Json(name = "sort_order") val sortOrder: Int,
    @field:Json(name = "start_date") val startDate: ZonedDateTime?,
    @field:Json(name = "end_date") val endDate: ZonedDateTime?,
    @field:Json(name = "subcategories") val subcategories: List<CategoryDto>,
    @field:Json(name = "meta") val meta: CategoryMetaDto,
)
