package app.products.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey

/**
 * One list item for each entry of [items], keyed by [key]; an entry that is not loaded yet comes
 * to [itemContent] as null.
 */
fun <T : Any> LazyListScope.items(
    items: LazyPagingItems<T>,
    key: ((T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(T?) -> Unit,
) {
    items(count = items.itemCount, key = items.itemKey(key)) { index -> itemContent(items[index]) }
}
