/*
 * Scrolls the grid back to its first item, but only when the paged list holds at least one item.
 */
package app.category.ui

import androidx.compose.foundation.lazy.LazyListState
import data.model.Product
import androidx.paging.compose.LazyPagingItems as PagedItems

internal suspend fun suspendFunCategoryScreenLoadCoroutine(
    enrichedItems: PagedItems<List<Product>>,
    gridState: LazyListState
) {
    if (enrichedItems.itemCount > 0) {
        gridState.scrollToItem(0)
    }
}
