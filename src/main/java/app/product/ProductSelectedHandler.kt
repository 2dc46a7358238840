/*
 * Adapts a Product callback to one that takes the product's id and wishlist flag.
 */
package app.product

import data.model.Product

private class ProductSelectedHandler(
    private val onProductSelected: (Long, Boolean) -> Unit,
) : (Product) -> Unit {
    override fun invoke(product: Product) {
        onProductSelected(product.id, product.isOnWishlist)
    }
}
