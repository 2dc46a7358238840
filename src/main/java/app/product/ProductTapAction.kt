/*
 * Click adapter that calls onClick with the product captured at construction.
 */
package app.product

import data.model.Product

internal class ProductTapAction(
    private val onClick: (Product) -> Unit,
    private val product: Product,
) : () -> Unit {
    override fun invoke() {
        onClick(product)
    }
}
