/*
 * Wraps each new range in a RangeFilter and reports it under this track's id. Unlike the select
 * handlers it never passes null, so a range change cannot clear the filter.
 */
package app.filter.ui

import app.category.ui.FilterValue
import app.model.ProductFilter
import app.model.ProductFilterId

internal class RangeSelectionHandler(
    private val onChange: (ProductFilterId, FilterValue?) -> Unit,
    private val track: ProductFilter,
) : (ClosedFloatingPointRange<Float>) -> Unit {
    override fun invoke(newSelectedRange: ClosedFloatingPointRange<Float>) {
        FilterValue
            .RangeFilter(newSelectedRange)
            .also { onChange(track.id, it) }
    }
}
