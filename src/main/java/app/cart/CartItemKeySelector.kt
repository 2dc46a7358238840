/*
 * Maps a list index to that item's key, for use as a lazy-list key function.
 */
package app.cart

import app.cart2.ShoppingCartItem

internal class CartItemKeySelector(
    private val items: List<ShoppingCartItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return item.key
    }
}
