/*
 * Request body carrying the new quantity for a cart item; the quantity is required.
 */
package com.alrovex.client.commerce.api.dto.cart

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditItemQuantityInShoppingCartDto(
    @Json(name = "quantity")
    val quantity: Int,
)
