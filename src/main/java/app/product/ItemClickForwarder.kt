package app.product

import data.model.Product

/**
 * An implementation of the (Product) -> Unit function type that forwards the product
 * to the provided onItemClick callback.
 *
 * @property onItemClick Callback to forward the product to
 */
class ItemClickForwarder(
    private val onItemClick: (Product) -> Unit,
) : (Product) -> Unit {
    override fun invoke(product: Product) {
        // Passes the same product through unchanged, with no filtering or added behaviour.
        onItemClick(product)
    }
}
