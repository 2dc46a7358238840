/*
 * Zero-argument callback that passes its bound product to the wrapped handler.
 */
package app.products.ui

import data.model.Product

class ItemClickAction2(private val onItemClick: (Product) -> Unit, private val item: Product) : () -> Unit {
    override fun invoke() {
        onItemClick(item)
    }
}
