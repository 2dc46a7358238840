/*
 * Provides a product-selection callback that ignores the product it receives.
 */
package app.productsearch.ui

import data.model.Product

internal object ItemSelectedConsumer : (Product) -> Unit {
    override fun invoke(value: Product) = Unit
}
