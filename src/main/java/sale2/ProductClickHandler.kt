/*
 * Toggles a product's wishlist membership on click: products already on the wishlist trigger the
 * remove callback with their id, others trigger add.
 */
package sale2

import data.model.Product

class ProductClickHandler(
    private val onRemoveFromWishlist: (productId: Long) -> Unit,
    private val onAddToWishlist: (productId: Long) -> Unit) : (Product) -> Unit {
    override fun invoke(product: Product) {
        if (product.isOnWishlist) {
            onRemoveFromWishlist(product.id)
        } else {
            onAddToWishlist(product.id)
        }
    }
}
