/*
 * Clears one selected filter by sending its id with a null value to the change callback.
 */
package app.category.ui

import app.model.ProductFilterId

internal class ClearFilterAction(
    private val onChange: (ProductFilterId, FilterValue?) -> Unit,
    private val entry: Map.Entry<ProductFilterId, FilterValue>
) : () -> Unit {
    override fun invoke() {
        onChange(entry.key, null)
    }
}
