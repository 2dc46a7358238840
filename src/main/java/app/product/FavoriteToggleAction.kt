package app.product

import data.model.Product

internal class FavoriteToggleAction(
    private val onFavoriteClick: (Long, Boolean) -> Unit,
) : (Product) -> Unit {
    override fun invoke(product: Product) {
        // Passes the product's current isOnWishlist value, as it was before any toggle.
        onFavoriteClick(product.id, product.isOnWishlist)
    }
}
