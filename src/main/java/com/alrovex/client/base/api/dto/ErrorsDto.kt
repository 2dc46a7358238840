/*
 * Holds an error message plus optional keyed message lists, which are flattened into items.
 */
package com.alrovex.client.base.api.dto

import app.error.ErrorDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorsDto(
    @field:Json(name = "message") val message: String,
    @field:Json(name = "errors") val errorsMap: Map<String, List<String>>?,
) {
    /**
     * This is a body property, so data-class equals and the JSON adapter ignore it; a null map
     * yields an empty list.
     */
    val errorItems: List<ErrorDto> =
        errorsMap?.map { ErrorDto(key = it.key, messages = it.value) } ?: emptyList()
}
