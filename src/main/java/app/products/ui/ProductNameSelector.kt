/*
 * Returns a Product's cacheKey as its text, reading no other field of the product.
 */
package app.products.ui

import data.model.Product

object ProductNameSelector : (Product) -> String {
    override fun invoke(product: Product): String = product.cacheKey
}
