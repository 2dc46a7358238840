/*
 * Renders a lazy-list error entry whose action calls retry on the given paging items, repeating
 * failed loads.
 */
package app.productsearch.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.ui.error.showErrorResource
import data.model.Product

@Composable
internal fun LazyItemScope.RetryItem(retryState: LazyPagingItems<Product>) =
    showErrorResource(retryState::retry)
