/*
 * A click handler that passes the item's product id and its option id, which is null when the item
 * has no option.
 */
package app.cart

import app.cart2.ShoppingCartItem

class ItemPointsCallback(
    private val onPointsChanged: (Long?, Long?) -> Unit,
    private val item: ShoppingCartItem
) : () -> Unit {
    override fun invoke() {
        onPointsChanged(item.productId, item.option?.id)
    }
}
