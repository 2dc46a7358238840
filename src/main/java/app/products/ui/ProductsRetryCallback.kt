/*
 * Wraps the paging items so invoking it calls their retry method, retrying any failed page loads.
 */
package app.products.ui

import androidx.paging.compose.LazyPagingItems
import data.model.Product

class ProductsRetryCallback(private val loadState: LazyPagingItems<List<Product>>) : () -> Unit {
    override fun invoke() {
        loadState.retry()
    }
}
