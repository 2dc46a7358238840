/*
 * Adds tracks.size CountedFilterButton rows to the given scope, in list order. Selection is judged
 * by comparing each row's label with the value of a single-select filter.
 */
package app.filter.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.category.ui.FilterValue
import app.model.ProductFilterValue
import app.model.ProductFilterValueId

internal class LazyTrackList(
    private val tracks: List<ProductFilterValue>,
    private val selectedFilter: FilterValue.SingleSelectFilter?,
    private val onSelect: (ProductFilterValue) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(tracks.size) { index ->
            tracks[index].run {
                // A null selectedFilter makes every comparison false, so nothing shows as
                // selected. onClick captures the row value through run's receiver.
                CountedFilterButton(
                    value = this,
                    selected = selectedFilter?.value == label,
                    onClick = { onSelect(this) },
                )
            }
        }
    }
}
