/*
 * Binds one product to a callback as a no-argument action.
 */
package app.products.ui

import data.model.Product

class ItemWishlistAction(val action: (Product) -> Unit, val item: Product) : () -> Unit {
    override fun invoke() {
        action(item)
    }
}
