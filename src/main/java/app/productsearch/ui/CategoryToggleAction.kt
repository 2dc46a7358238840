/*
 * Tap handler for a category row. A category with subcategories flips its expansion entry, keyed
 * by categoryId, in the shared snapshot map. A leaf category is selected directly, with a null
 * subcategory.
 */
package app.productsearch.ui

import androidx.compose.runtime.snapshots.SnapshotStateMap
import category.Category

/**
 * Encapsulates expand toggling behavior for category items.
 */
internal class CategoryToggleAction(
    private val category: Category,
    private val expandedMap: SnapshotStateMap<Long, Boolean>,
    private val expanded: Boolean,
    private val onSubcategorySelected: (Category, Category?) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (category.subcategories.isNotEmpty()) {
            expandedMap[category.categoryId] = !expanded
        } else {
            onSubcategorySelected(category, null)
        }
    }
}
