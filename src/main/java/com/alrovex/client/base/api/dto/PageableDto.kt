/*
 * Pairs a list of items under "data" with paging metadata under "meta".
 */
package com.alrovex.client.base.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageableDto<out T>(
    @field:Json(name = "data") val data: List<T>,
    @field:Json(name = "meta") val meta: PageableMetaDto,
)
