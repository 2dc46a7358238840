/*
 * Invoking this callback calls retry on the freshItems of the wrapped CacheableLazyPagingItems.
 */
package app.products.ui

import paging.cache.CacheableLazyPagingItems

class RetryBinding(private val items: CacheableLazyPagingItems<*>) : () -> Unit {
    override fun invoke() {
        items.freshItems.retry()
    }
}
