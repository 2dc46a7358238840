/*
 * Maps a cart item to its key, typed as Any.
 */
package app.cart

import app.cart2.ShoppingCartItem

object ItemKeySelector : (ShoppingCartItem) -> Any {
    override fun invoke(item: ShoppingCartItem): Any {
        return item.key
    }
}
