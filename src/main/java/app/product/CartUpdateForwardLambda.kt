package app.product

import data.model.ProductDetails

/**
 * Adapts the callback to take a ProductDetails and pass on only its id and name.
 */
@Suppress("FunctionName")
fun CartUpdateForwardLambda(onCartUpdate: (Long, String) -> Unit): (ProductDetails) -> Unit = {
    onCartUpdate(it.id, it.name)
}
