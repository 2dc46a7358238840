/*
 * Maps a tap on a single-select value to the next filter for this track. It always reports the
 * result, either a filter or null, through onChange with the track's id.
 */
package app.filter.ui

import app.category.ui.FilterValue
import app.model.ProductFilter
import app.model.ProductFilterId
import app.model.ProductFilterValue
import app.model.ProductFilterValueId

/**
 * Selects the tapped value, or clears the filter when that value is already selected.
 */
internal class SingleSelectHandler(
    private val selectedFilter: FilterValue.SingleSelectFilter?,
    private val onChange: (ProductFilterId, FilterValue?) -> Unit,
    private val track: ProductFilter,
) : (ProductFilterValue) -> Unit {
    override fun invoke(filterValue: ProductFilterValue) {
        // Example: with "A" selected, tapping "A" gives null and tapping "B" gives
        // SingleSelectFilter("B"). With nothing selected, tapping "A" gives "A".
        val newFilter =
            if (selectedFilter?.value == null ||
                filterValue.label != selectedFilter.value
            ) {
                FilterValue.SingleSelectFilter(filterValue.label)
            } else {
                null
            }
        onChange(track.id, newFilter)
    }
}
