/*
 * Turns an openProduct callback into a no-argument function that opens the Product held by a given
 * Wish.
 */
package wishlist

import data.model.Product
import app.model2.Wish

class ProductOpenAction(
    private val openProduct: (Product) -> Unit,
    private val product: Wish,
) : () -> Unit {

    override
    fun invoke() {
        openProduct(product.product)
    }
}
