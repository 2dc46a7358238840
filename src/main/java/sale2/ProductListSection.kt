/*
 * Renders a sale screen as one lazy column: a leading item shows ProductDetails for the held sale,
 * then productList appends the paged product rows. Inputs are fixed at construction, so callers
 * build a new object to change them and call it like a composable function.
 */
package sale2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.products.ui.productList
import data.model.Product
import paging.cache.CacheableLazyPagingItems
import sale.Sale
import z.i
import z.k

class ProductListSection(
    private val modifier: Modifier,
    private val lazyPagingState: LazyListState,
    private val cacheableLazyPagingItems: CacheableLazyPagingItems<List<Product>>,
    private val pageFlags: Int,
    private val pointsFormatter: (Int) -> String,
    private val onItemClick: (Product) -> Unit,
    private val onItemWishlistClick: (Product) -> Unit,
    private val sale: Sale
) {
    @Composable
    operator fun invoke() {
        // Scroll position is kept in the passed LazyListState, so reusing the same state object
        // keeps the position across recompositions.
        LazyColumn(
            modifier = modifier.i(),
            state = lazyPagingState
        ) {
            // Sale header/info
            item {
                ProductDetails(
                    sale = sale,
                    modifier = Modifier.k()
                )
            }

            // The sale item is added first, so product rows always come after it; rows get 16dp
            // side padding and no content padding.
            productList(
                cacheableLazyPagingItems,
                pageFlags,
                pointsFormatter,
                onItemClick,
                onItemWishlistClick,
                Modifier.padding(horizontal = 16.dp),
                PaddingValues(0.dp)
            )
        }
    }
}
