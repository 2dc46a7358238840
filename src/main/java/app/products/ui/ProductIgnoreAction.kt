/*
 * Takes a Product and does nothing; ProductListBuilder uses it as the product click handler.
 */
package app.products.ui

import data.model.Product

object ProductIgnoreAction : (Product) -> Unit {
    override fun invoke(value: Product) {}
}
