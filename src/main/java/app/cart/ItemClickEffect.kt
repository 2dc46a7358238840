/*
 * A suspending effect that reports the item click only when it was created as selected, and
 * otherwise does nothing.
 */
package app.cart

import app.cart2.ShoppingCartItem

class ItemClickEffect(
    private val selected: Boolean,
    private val onItemClick: (ShoppingCartItem) -> Unit,
    private val item: ShoppingCartItem
) {
    suspend operator fun invoke() {
        if (selected) {
            onItemClick(item)
        }
    }
}
