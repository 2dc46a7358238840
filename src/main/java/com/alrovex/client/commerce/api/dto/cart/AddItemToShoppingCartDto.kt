/*
 * Request body for adding a product to the cart: product and quantity are required, and the option
 * may be null.
 */
package com.alrovex.client.commerce.api.dto.cart

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddItemToShoppingCartDto(
    @Json(name = "product_id")
    val productId: Long,
    @Json(name = "option_id")
    val optionId: Long?,
    @Json(name = "quantity")
    val quantity: Int,
)
