package app.product

import data.model.ProductDetails

/**
 * Adapts an id-only callback to take a ProductDetails and pass on its id.
 */
@Suppress("FunctionName")
fun ItemIdForwardLambda(onIdSelected: (Long) -> Unit): (ProductDetails) -> Unit = {
    onIdSelected(it.id)
}
