/*
 * Renders an error entry inside a lazy list whose action retries the failed loads of the given
 * paging items.
 */
package app.productsearch.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.ui.error.showErrorResource
import data.model.Product

/**
 * The bound reference ties the error UI to this specific items instance.
 */
@Composable
internal fun LazyItemScope.ErrorRetryItem(
    retryState: LazyPagingItems<Product>
) = showErrorResource(retryState::retry)
