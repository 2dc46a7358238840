package app.product

import data.model.ProductDetails

/**
 * An implementation of the () -> Unit function type that invokes [onSelect] with
 * the product's id and its [ProductDetails.isOnWishlist] flag.
 *
 * @property onSelect Callback to invoke
 * @property product Product details containing the id and the flag
 */
class ProductSelectionAction(
    private val onSelect: (Long, Boolean) -> Unit,
    private val product: ProductDetails,
) : () -> Unit {
    override fun invoke() {
        // The flag comes from the captured product's isOnWishlist, not from the caller.
        onSelect(product.id, product.isOnWishlist)
    }
}
