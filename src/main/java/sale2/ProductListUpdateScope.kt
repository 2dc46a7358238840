/*
 * Wraps a SaleContent call in an object whose invoke is composable, so the arguments are captured
 * in one place and the composition runs later.
 */
package sale2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import data.model.Product
import paging.cache.CacheableLazyPagingItems
import sale.Sale

/**
 * Keeps every argument SaleContent takes so invoke() can pass them on unchanged later.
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
    /**
     * Names differ from SaleContent's parameters: pageFlags goes in as userPoints and
     * pointsFormatter as parseNumber, so a change to either meaning must be made on both sides.
     */
    @Composable
    operator fun invoke() {

        // Expandable card
        SaleContent(
            sale = sale,
            listState = lazyPagingState,
            products = cacheableLazyPagingItems,
            onProductClick = onItemClick,
            onWishlistClick = onItemWishlistClick,
            userPoints = pageFlags,
            parseNumber = pointsFormatter,
            modifier = modifier
        )
    }
}
