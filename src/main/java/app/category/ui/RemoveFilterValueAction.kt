/*
 * Removes one value from a multi-select filter and reports the result under that filter's id.
 */
package app.category.ui

import app.model.ProductFilterId
import app.model.ProductFilterValueId

internal class RemoveFilterValueAction(
    private val filter: FilterValue,
    private val onFilterChange: (ProductFilterId, FilterValue?) -> Unit,
    private val entry: Map.Entry<ProductFilterId, FilterValue>,
    private val valueKey: ProductFilterValueId
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless filter is a MultiSelectFilter, and the copy
        // leaves the original set unchanged.
        val mutableSet = (filter as FilterValue.MultiSelectFilter).values.toMutableSet()
        mutableSet.remove(valueKey)
        // Removing the last value reports null, which clears the filter.
        val newValue = if (mutableSet.isEmpty()) {
            null
        } else {
            FilterValue.MultiSelectFilter(mutableSet)
        }

        onFilterChange(entry.key, newValue)
    }
}
