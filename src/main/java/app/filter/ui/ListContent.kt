package app.filter.ui

import androidx.compose.runtime.Composable
import app.category.ui.FilterValue
import app.model.ProductFilterValue

/**
 * Wrapper for a select list filter content display
 */
internal class ListContent(
    val items: List<ProductFilterValue>,
    val selection: FilterValue.MultiSelectFilter?,
    val onSelect: (ProductFilterValue) -> Unit
) {
    /**
     * Delegates to FilterGroupList, which FilterContent also uses for MultiSelect filters.
     */
    @Composable
    operator fun invoke() {
        FilterGroupList(items, selection ?: FilterValue.MultiSelectFilter(emptySet()), onSelect)
    }
}
