/*
 * Joins every product's cacheKey through ProductTitleSelector, separated by joinToString's default
 * ", ".
 */
package app.products.ui

import data.model.Product

object ProductTitlesJoiner : (List<Product>) -> String {
    override fun invoke(products: List<Product>): String = products.joinToString(transform = ProductTitleSelector)
}
