/*
 * Adds one row per filter to a lazy list and sends row clicks to onSelect. Each row summarizes
 * that filter's current selection, built from the filter's own values. Dividers separate the rows.
 */
package app.filter.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import app.category.ui.FilterValue
import app.model.ProductFilter
import app.model.ProductFilterId
import app.model.ProductFilterValueId
import app.format2.FormatterCache
import java.util.Currency

private class LazyFilterList2(
    val filters: List<ProductFilter>,
    val selections: SelectedFilters,
    val currency: Currency?,
    val onSelect: (ProductFilter) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.items(count = filters.size) { index ->
            val item = filters[index]
            val filterId = item.id
            val selection = selections[filterId]
            // A filter with no selection gets an empty summary.
            val selectionLabel = when (selection) {
                null -> ""

                is FilterValue.RangeFilter -> {
                    // A range selection shows no summary without a currency; otherwise it reads as
                    // the formatted start and end in parentheses, joined by " - ".
                    when (currency) {
                        null -> ""
                        else -> {
                            "(${FormatterCache.getFormatter(currency).format(selection.range.start)} - ${
                                FormatterCache.getFormatter(currency).format(selection.range.endInclusive)
                            })"
                        }
                    }
                }

                is FilterValue.SingleSelectFilter -> {
                    // The value whose label matches the stored one is shown with its count when
                    // present, such as "Red (3)"; if no value matches, the summary is empty.
                    item.values.orEmpty()
                        .find { value -> value.label == selection.value }
                        ?.let(ItemLabelFormatter)
                        .orEmpty()
                }

                is FilterValue.MultiSelectFilter -> {
                    // Order follows the filter's values, not the selection set, and entries are
                    // joined with ", ". Selected values Red (3) and Blue with no count give "Red
                    // (3), Blue".
                    item.values.orEmpty()
                        .filter { value ->
                            selection.values.contains(value.label)
                        }
                        .joinToString(transform = ItemLabelFormatter)
                }

                is FilterValue.SortingFilter -> {
                    // Sorting shows only the matched value text, never a count.
                    item.values.orEmpty()
                        .find { value -> value.label == selection.value }
                        ?.value
                        .orEmpty()
                }
            }

            FilterRow(
                filter = item,
                summary = selectionLabel
            ) {
                onSelect(item)
            }

            // No divider follows the last row, so n filters get n - 1 dividers.
            if (index != filters.lastIndex) {
                Divider()
            }
        }
    }
}
