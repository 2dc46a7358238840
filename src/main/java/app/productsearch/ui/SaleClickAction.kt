/*
 * Binds one product so that a call with no arguments passes it to onClick.
 */
package app.productsearch.ui

import data.model.Product

class SaleClickAction(
    private val onClick: (Product) -> Unit,
    private val product: Product,
) : () -> Unit {
    override fun invoke() = onClick(product)
}
