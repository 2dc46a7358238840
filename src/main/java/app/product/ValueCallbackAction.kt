/*
 * Zero-argument callback that passes its fixed ProductDetails item to onItemSelected.
 */
package app.product

import data.model.ProductDetails

private class ValueCallbackAction(
    private val onItemSelected: (ProductDetails) -> Unit,
    private val item: ProductDetails,
) : () -> Unit {
    override fun invoke() = onItemSelected(item)
}
