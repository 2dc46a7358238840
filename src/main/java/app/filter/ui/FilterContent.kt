/*
 * Renders the filter sheet body. With no typed filter in focus it shows the whole filter list;
 * otherwise it shows the editor that matches the filter's type. Each editor reads its current
 * value from selections by filter id. It reports changes through onChange with that id and a new
 * FilterValue, or null to clear it. Clicks in the whole list go to a handler built on the shared
 * state.
 */
package app.filter.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.category.ui.FilterValue
import app.model.ProductFilter
import app.model.ProductFilterId
import com.alrovex.client.domain.model.product.filter.FilterType
import java.util.Currency

/**
 * Filter list content composable
 */
internal class FilterContent(
    val filters: List<ProductFilter>,
    val currency: Currency,
    val selections: SelectedFilters,
    val state: MutableState<ProductFilter?>,
    val listState: LazyListState,
    val onChange: (ProductFilterId, FilterValue?) -> Unit
) {

    @Composable
    operator fun invoke(filter: ProductFilter?) {
        when {
            // Covers both the case of no filter and a filter whose type is null; remember(state)
            // keeps one SelectTrackAction per state object across recompositions.
            filter?.type == null -> {
                FilterLazyList(
                    filters = filters,
                    currency = currency,
                    selectedFilterValues = selections,
                    onFilterClick = remember(state) { SelectTrackAction(state) },
                    state = listState
                )
            }

            else -> {
                when (filter.type) {
                    FilterType.Range -> {
                        // Bounds come from the smallest and largest value converted to Float, so
                        // values 10, 250 and 40 give a slider range of 10..250.
                        val availableRange = filter.values.orEmpty()
                        var fromRange = availableRange.map { it.value.toFloat() }.minOrNull()
                        var toRange = availableRange.map { it.value.toFloat() }.maxOrNull()
                        // Without any values there are no bounds, so a default range is used
                        if (fromRange == null || toRange == null) {
                            fromRange = 0.0f
                            toRange = 100.0f
                        }
                        val filterId = filter.id
                        // A stored selection of another FilterValue kind casts to null, so the
                        // slider then falls back to the full bounds.
                        val selection = selections[filterId] as? FilterValue.RangeFilter
                        // Each end falls back on its own; with bounds 10..250 and a stored range
                        // of 30..90 the thumbs sit at 30 and 90.
                        val from = selection?.range?.start ?: fromRange
                        val to = selection?.range?.endInclusive ?: toRange
                        PriceRangeSlider(
                            valueRange = fromRange..toRange,
                            value = from..to,
                            currency = currency,
                            onValueChange = RangeSelectionHandler(onChange, filter)
                        )
                    }

                    // List and SingleSelect share one single-choice view, and the handler receives
                    // the current selection along with onChange and the filter.
                    FilterType.List, FilterType.SingleSelect -> {
                        val items = filter.values.orEmpty()
                        val filterId = filter.id
                        val selection = selections[filterId] as? FilterValue.SingleSelectFilter
                        CountedFilterList(
                            values = items,
                            selected = selection,
                            onValueClick = SingleSelectHandler(selection, onChange, filter)
                        )
                    }

                    FilterType.MultiSelect -> {
                        val items = filter.values.orEmpty()
                        val filterId = filter.id
                        val selection = selections[filterId] as? FilterValue.MultiSelectFilter
                        // The view gets an empty set in place of a missing selection, but
                        // MultiSelectHandler still receives the original, which may be null.
                        FilterGroupList(
                            values = items,
                            selected = selection ?: FilterValue.MultiSelectFilter(emptySet()),
                            onValueClick = MultiSelectHandler(selection, onChange, filter)
                        )
                    }

                    FilterType.Sorting -> {
                        val filterId = filter.id
                        val selection = selections[filterId] as? FilterValue.SortingFilter
                        // Clicking the label that is already chosen sends null and clears the
                        // sort, while any other label sends a new SortingFilter. With selection
                        // "price", a click on "price" clears it and a click on "name" selects
                        // "name".
                        OptionFilterList(filter.values.orEmpty(), selection) { item ->
                            (selection?.value == item.label)
                                .not()
                                .let { value ->
                                    if (value) FilterValue.SortingFilter(item.label) else null
                                }
                                .let { value ->
                                    onChange(filter.id, value)
                                }
                        }
                    }
                }
            }
        }
    }
}
