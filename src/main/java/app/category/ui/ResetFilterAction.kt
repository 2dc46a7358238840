/*
 * Resets one filter by passing its id with null to the change callback, like the clear action.
 */
package app.category.ui

import app.model.ProductFilterId

internal class ResetFilterAction(
    private val onChange: (ProductFilterId, FilterValue?) -> Unit,
    private val entry: Map.Entry<ProductFilterId, FilterValue>
) : () -> Unit {
    override fun invoke() {
        onChange(entry.key, null)
    }
}
