/*
 * Bundles a cart item DTO with the currency used to map it.
 */
package mapper

import com.alrovex.client.commerce.api.dto.cart.ShoppingCartItemDto
import java.util.Currency

data class ShoppingCartItemDtoMapperParams(
    val shoppingCartItem: ShoppingCartItemDto,
    val currency: Currency,
)
