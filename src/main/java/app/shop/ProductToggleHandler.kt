/*
 * Handles a wishlist click by sending the product id to onPositive when the product is already on
 * the wishlist, and to onNegative otherwise.
 */
package app.shop

import data.model.Product

internal class ProductToggleHandler(
    private val onPositive: (Long) -> Unit,
    private val onNegative: (Long) -> Unit
) : (Product) -> Unit {

    override fun invoke(product: Product) {
        if (product.isOnWishlist) {
            onPositive.invoke(product.id)
        } else {
            onNegative.invoke(product.id)
        }
    }
}
