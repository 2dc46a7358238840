package app.category.ui

import data.model.Product

/**
 * Calls [onAvailable] with the product id when [Product.isOnWishlist] is set,
 * otherwise [onUnavailable].
 */
class ProductClickRouter(
    private val onAvailable: (Long) -> Unit,
    private val onUnavailable: (Long) -> Unit,
) : (Product) -> Unit {

    override fun invoke(product: Product) {
        // Only the wishlist flag picks the callback; both receive the same product id.
        if (product.isOnWishlist) {
            onAvailable(product.id)
        } else {
            onUnavailable(product.id)
        }
    }
}
