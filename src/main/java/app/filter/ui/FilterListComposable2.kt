/*
 * Draws the full filter list, with the current selections as row summaries, and passes a clicked
 * filter straight to onSelect. Unlike the list branch of FilterContent, currency may be null here
 * and no click handler is remembered.
 */
package app.filter.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import app.model.ProductFilter
import java.util.Currency

internal class FilterListComposable2(
    val filters: List<ProductFilter>,
    val currency: Currency?,
    val selections: SelectedFilters,
    val onSelect: (ProductFilter) -> Unit,
    val listState: LazyListState,
) {
    @Composable
    operator fun invoke() {
        FilterLazyList(
            filters = filters,
            currency = currency,
            selectedFilterValues = selections,
            state = listState,
            onFilterClick = onSelect
        )
    }
}
