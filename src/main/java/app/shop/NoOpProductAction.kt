/*
 * Product callback that ignores the given product and does nothing.
 */
package app.shop

import data.model.Product

private object NoOpProductAction : (Product) -> Unit {
    override fun invoke(product: Product) {
        return Unit
    }
}
