/*
 * Starts a refresh of the paged sale products and marks it in progress; it fits wherever a
 * no-argument callback is expected.
 */
package sale2

import androidx.compose.runtime.MutableState
import data.model.Product
import paging.cache.CacheableLazyPagingItems

// Refresh action implementation
class RefreshSaleProducts(
    private val cacheableLazyPagingItems: CacheableLazyPagingItems<List<Product>>,
    private val isRefreshing: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isRefreshing.value = true
        cacheableLazyPagingItems.refresh()
    }
}
