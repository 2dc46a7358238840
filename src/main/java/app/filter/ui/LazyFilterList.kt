/*
 * Fills a lazy list with one SimpleFilterItem per value, in list order. A row is marked selected
 * when the sorting filter's value equals its label, and with no sorting filter no row is selected.
 */
package app.filter.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.category.ui.FilterValue
import app.model.ProductFilterValue

internal class LazyFilterList(
    private val tracks: List<ProductFilterValue>,
    private val selectedFilter: FilterValue.SortingFilter?,
    private val onSelect: (ProductFilterValue) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(tracks.size) { index ->
            tracks[index].run {
                // Inside run, this is the row's value, so onClick hands that exact value to
                // onSelect.
                SimpleFilterItem(
                    value = this,
                    selected = selectedFilter?.value == label,
                    onClick = { onSelect(this) },
                )
            }
        }
    }
}
