/*
 * Shows paged orders in a lazy list, one OrderCard per loaded item, and appends at most one
 * trailing row that reports a load error with retry or shows the loading placeholder.
 */
package app.orders.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.itemKey
import app.order.Order
import app.ui.error.showErrorResource
import paging.cache.CacheableLazyPagingItems

/**
 * Order list screen component
 */
object OrderListScreen {
    
    @Composable
    fun OrderList(
        cacheableLazyPagingItems: CacheableLazyPagingItems<Order>,
        onItemClick: (Order) -> Unit,
        onRetryClick: () -> Unit
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            val pagingItems = cacheableLazyPagingItems.items
            // Keying by order id keeps row identity as pages load; positions not yet loaded return
            // null and render nothing.
            items(
                count = pagingItems.itemCount,
                key = pagingItems.itemKey { it.id }
            ) { index ->
                pagingItems[index]?.let {
                    OrderComposables.OrderCard(it, onClick = { onItemClick(it) })
                }
            }

            when {
                // Only the first matching branch adds a row: a refresh error wins over an append
                // error, and either wins over the loading placeholder.
                cacheableLazyPagingItems.loadState.refresh is LoadState.Error -> {
                    item {
                        showErrorResource(onRetryClick)
                    }
                }
                cacheableLazyPagingItems.loadState.append is LoadState.Error -> {
                    item {
                        showErrorResource(onRetryClick)
                    }
                }
                cacheableLazyPagingItems.isRefreshingOrAppending -> {
                    item {
                        OrderPlaceholder.placeholderContent()
                    }
                }
            }
        }
    }
}
