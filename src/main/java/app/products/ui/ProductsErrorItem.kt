/*
 * Content for a lazy list item that shows the error resource, with a retry callback that calls
 * retry on the paging items; scopeItem is not read.
 */
package app.products.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.ui.error.showErrorResource
import data.model.Product

class ProductsErrorItem(private val loadState: LazyPagingItems<List<Product>>) {
    @Composable
    operator fun invoke(scopeItem: LazyItemScope) {
        showErrorResource(ProductsRetryCallback(loadState))
    }
}
