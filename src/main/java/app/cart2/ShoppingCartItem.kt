/*
 * Describes one cart line with its product, quantity, price, optional image and option.
 */
package app.cart2

import data.model.ProductPrice
import java.net.URL

data class ShoppingCartItem(
    val id: Long,
    val quantity: Int,
    val price: ProductPrice,
    val productId: Long,
    val imageUrl: URL?,
    val shortDescription: String,
    val option: ShoppingCartItemOption?,
    val productName: String
) {
    /**
     * Declared in the body, so equals and hashCode ignore it; item 7 of product 42 gives "7:42".
     */
    val key = "$id:$productId"
}
