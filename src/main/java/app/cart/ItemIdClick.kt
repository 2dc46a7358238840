/*
 * A zero-argument click handler that passes the bound item's id to the supplied callback.
 */
package app.cart

import app.cart2.ShoppingCartItem

class ItemIdClick(
    private val onIdSelected: (Long) -> Unit,
    private val item: ShoppingCartItem
) : () -> Unit {
    override fun invoke() {
        onIdSelected(item.id)
    }
}
