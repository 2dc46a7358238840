/*
 * Maps a Product to its cacheKey; ProductNamesJoiner uses it to build joined text.
 */
package app.products.ui

import data.model.Product

object ProductLabelSelector : (Product) -> String {
    override fun invoke(product: Product): String = product.cacheKey
}
