/*
 * Captures a product and callback; invoking passes that product to onClick.
 */
package app.product

import data.model.Product

internal class ProductSelectAction(
    private val onClick: (Product) -> Unit,
    private val product: Product,
) : () -> Unit {
    override fun invoke() {
        onClick(product)
    }
}
