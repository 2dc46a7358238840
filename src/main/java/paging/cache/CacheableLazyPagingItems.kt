/*
 * Wraps a live paged list and a cached one and chooses which the UI reads. The cached list stands
 * in only while the fresh list is empty. Load state and refresh always come from the fresh items.
 */
package paging.cache

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

class CacheableLazyPagingItems<T : Any>(
    val freshItems: LazyPagingItems<T>,
    val cachedItems: LazyPagingItems<T>
) {

    /**
     * Exposes a current loading state.
     */
    val loadState: CombinedLoadStates
        get() = freshItems.loadState

    /**
     * Returns a [LazyPagingItems] that should be used to read items.
     */
    val items: LazyPagingItems<T>
        get() = if (freshItems.itemCount == 0 && cachedItems.itemCount > 0) {
            // Example: fresh has 0 items and cached has 12, so the cache is shown until the first
            // fresh item arrives.
            cachedItems
        } else {
            freshItems
        }

    val isEmpty: Boolean
        get() = items.itemCount == 0

    /**
     * Unlike isLoading, this also reports loading at the end of the list.
     */
    val isRefreshingOrAppending: Boolean
        get() = loadState.refresh is LoadState.Loading || loadState.append is LoadState.Loading


    val isLoading: Boolean
        get() = loadState.refresh == LoadState.Loading

    /**
     * Triggers a refresh of the fresh items.
     */
    fun refresh() {
        freshItems.refresh()
    }

    override fun toString() = "CacheableLazyPagingItems(" +
            "freshItemsCount = ${freshItems.itemCount}, " +
            "cachedItemsCount = ${cachedItems.itemCount} " +
            "loadState = $loadState" +
            " )"
}
