/*
 * Turns a row of products into a string key through ProductNameSelector.
 */
package app.products.ui

import data.model.Product

object ProductListJoiner : (List<Product>) -> String {
    override fun invoke(products: List<Product>): String =
        products.joinToString(transform = ProductNameSelector)
}
