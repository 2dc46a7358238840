/*
 * Selects a Product's cacheKey as its title; ProductTitlesJoiner relies on it for joined text.
 */
package app.products.ui

import data.model.Product

object ProductTitleSelector : (Product) -> String {
    override fun invoke(product: Product): String = product.cacheKey
}
