/*
 * Turns a tap on a multi-select value into a new filter for this track and reports it through
 * onChange, together with the track's id. It works on a fresh set and leaves the selection it was
 * given unchanged.
 */
package app.filter.ui

import app.category.ui.FilterValue
import app.model.ProductFilter
import app.model.ProductFilterId
import app.model.ProductFilterValue
import app.model.ProductFilterValueId

/**
 * Toggles the tapped value in the selection; an empty selection clears the filter.
 */
internal class MultiSelectHandler(
    private val selectedFilter: FilterValue.MultiSelectFilter?,
    private val onChange: (ProductFilterId, FilterValue?) -> Unit,
    private val track: ProductFilter,
) : (ProductFilterValue) -> Unit {
    override fun invoke(filterValue: ProductFilterValue) {
        // toMutableSet copies the current values, and a null selection starts from an empty set.
        val values =
            (selectedFilter?.values?.toMutableSet() ?: mutableSetOf()).apply {
                with(filterValue.label) {
                    if (contains(this)) {
                        remove(this)
                    } else {
                        add(this)
                    }
                }
            }
        (if (values.isNotEmpty()) FilterValue.MultiSelectFilter(values) else null)
            .also { onChange(track.id, it) }
    }
}
