/*
 * Adds up the kind of every selected filter value and shows SelectableChip with that count, the
 * product count and 16 dp of horizontal padding, passing the click callback through.
 */
package app.category.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model.ProductFilterId

@Composable
internal fun AnimatedVisibilityScope.AnimatedVisibilityContent(
    filters: Map<ProductFilterId, FilterValue>,
    onFiltersClick: () -> Unit,
    productCount: Int?
) {
    val modifier = Modifier.padding(horizontal = 16.dp)
    // Total number of selected values over all filters
    var activeFilterCount = 0
    // An empty filter map leaves the count at 0.
    for (value in filters.values) {
        activeFilterCount += value.kind
    }
    SelectableChip(
        onFiltersClick,
        activeFilterCount,
        productCount,
        modifier
    )
}
