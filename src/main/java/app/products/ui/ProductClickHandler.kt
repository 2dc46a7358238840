/*
 * Holds a product and a callback; invoking it passes the stored product to onClick.
 */
package app.products.ui

import data.model.Product

class ProductClickHandler(
    private val onClick: (Product) -> Unit,
    private val product: Product
) : () -> Unit {
    override fun invoke() = onClick(product)
}
