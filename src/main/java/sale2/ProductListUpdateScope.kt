package sale2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import data.model.Product
import paging.cache.CacheableLazyPagingItems
import sale.Sale

/**
 * Keeps every argument ExpandableProductCard takes so invoke() can pass them on unchanged later.
 */
class ProductListUpdateScope(
    private val sale: Sale,
    private val lazyPagingState: LazyListState,
    private val cacheableLazyPagingItems: CacheableLazyPagingItems<List<Product>>,
    private val onItemClick: (Product) -> Unit,
    private val onItemWishlistClick: (Product) -> Unit,
    private val pageFlags: Int,
    private val pointsFormatter: (Int) -> String,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {

        // Expandable card
        ExpandableProductCard(
            sale = sale,
            lazyPagingState = lazyPagingState,
            cacheableLazyPagingItems = cacheableLazyPagingItems,
            onItemClick = onItemClick,
            onItemWishlistClick = onItemWishlistClick,
            pageFlags = pageFlags,
            pointsFormatter = pointsFormatter,
            modifier = modifier
        )
    }
}
