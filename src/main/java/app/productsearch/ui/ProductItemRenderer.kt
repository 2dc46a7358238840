/*
 * Draws the category at a lazy-list index as an ExpandableProductItem followed by a divider,
 * reading its expanded flag from the shared selection map keyed by category id; both click actions
 * are built from that row's category, and the toggle action also gets the same map and the current
 * flag.
 */
package app.productsearch.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import category.Category2

/**
 * Renders one category row of a lazy list, followed by a divider.
 */
internal class ProductItemRenderer(
    private val items: List<Category2>,
    private val selectionState: SnapshotStateMap<Long, Boolean>,
    private val onItemClick: (Category2, Category2?) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // A category with no entry in the map counts as collapsed.
        val userSelected = selectionState[item.categoryId] ?: false

        ExpandableProductItem(
            productItem = item,
            expanded = userSelected,
            onItemClick = CategoryToggleAction(item, selectionState, userSelected, onItemClick),
            onSubcategoryClick = SubcategorySelectAction(onItemClick, item)
        )
        Divider()
    }
}
