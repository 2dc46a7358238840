/*
 * Fills a lazy column with a header item, one row item per chunk of gallery items, then a footer
 * item. A null item list gives no rows, so only the header and footer appear.
 */
package app.pages

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope

class PageListContent(
    private val state: UserGalleryViewState,
    private val columns: Int,
    private val onPageSelected: (Long) -> Unit,
    private val context: Context
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            with(HeaderItemLambda(state)) { invoke() }
        }

        val allItems = state.userGalleryItems.orEmpty()
        // Needs columns of at least 1; for example, 7 items with 3 columns give chunks of 3, 3 and
        // 1, so three row items.
        val pages = allItems.chunked(columns)
        val pageRowItems = PageRowItems(
            pages = pages,
            columns = columns,
            onPageSelected = onPageSelected
        )
        lazyColumn.items(
            count = pages.size
        ) { pageIndex ->
            with(pageRowItems) { invoke(pageIndex) }
        }

        lazyColumn.item {
            with(FooterItemLambda(context)) { invoke() }
        }
    }
}
