/*
 * Maps each product to its cacheKey, typed loosely as Any?.
 */
package app.productsearch.ui

import data.model.Product

object SaleTitleSelector : Function1<Product, Any?> {
    override fun invoke(product: Product) = product.cacheKey
}
