/*
 * Binds one product to a callback, producing a no-argument click action.
 */
package app.product

import data.model.Product

internal class ProductOpenAction(
    private val onClick: (Product) -> Unit,
    private val product: Product,
) : () -> Unit {
    override fun invoke() {
        onClick(product)
    }
}
