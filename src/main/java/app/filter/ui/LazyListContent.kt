/*
 * Adds one counted, checkable row per filter value to a lazy list and reports the clicked value to
 * onSelect.
 */
package app.filter.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.category.ui.FilterValue
import app.model.ProductFilterValue
import app.model.ProductFilterValueId

internal class LazyListContent(
    val items: List<ProductFilterValue>,
    val selection: FilterValue.MultiSelectFilter?,
    val onSelect: (ProductFilterValue) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(count = items.size) { index ->
            val item = items[index]
            // A row is checked when its label is in the selection's value set; a null selection
            // checks nothing.
            val checked = (item.label in selection?.values.orEmpty())
            CountedFilterItem(item, checked, onClick = { onSelect(item) })
        }
    }
}
