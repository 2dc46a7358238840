/*
 * Fills a lazy list for the product details screen. The class captures every piece of state and
 * every callback at construction, and invoking it with a LazyListScope adds the items in a fixed
 * order. The main ProductItemContent block always comes first. The "you might like" header, the
 * product grid and a trailing item follow only when the details have recommended products. Nothing
 * is kept between calls, so the list shows exactly the values this instance was built with.
 */
package app.product

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.catalog.ProductGrid
import app.navigation3.Navigable
import app.reviews.ReviewsViewModel
import data.model.Product
import data.model.ProductDetails
import data.model.ProductVariant
import kotlinx.coroutines.CoroutineScope

internal class ReviewsLazyListContent(
    private val details: ProductDetails,
    private val onProductClick: (Product) -> Unit,
    private val selectedIndex: Int,
    private val labelFormatter: (Int) -> String,
    private val scope: CoroutineScope,
    private val viewModel: ReviewsViewModel,
    private val onLoadMore: () -> Unit,
    private val onFavoriteClick: (Long, Boolean) -> Unit,
    private val state: ReviewsUiState,
    private val onVariantSelect: (ProductVariant) -> Unit,
    private val onRetry: () -> Unit,
    private val onVote: () -> Unit,
    private val onProductSelected: (Long) -> Unit,
    private val onRefresh: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onEmptyAction: () -> Unit,
    private val onShowSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    private val onSortChange: (ProductDetails) -> Unit,
    private val onFilterChange: (ProductDetails) -> Unit,
    private val context: Context,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // This single item receives every captured dependency, so any new constructor parameter
        // that the main content needs has to be forwarded here as well.
        lazyListScope.item {
            ProductItemContent(
                scope = scope,
                viewModel = viewModel,
                onLoadMore = onLoadMore,
                details = details,
                onFavoriteClick = onFavoriteClick,
                state = state,
                onVariantSelect = onVariantSelect,
                onRetry = onRetry,
                onVote = onVote,
                onProductSelected = onProductSelected,
                labelFormatter = labelFormatter,
                onRefresh = onRefresh,
                onDismiss = onDismiss,
                onEmptyAction = onEmptyAction,
                onProductClick = onProductClick,
                selectedIndex = selectedIndex,
                onShowSheet = onShowSheet,
                onSortChange = onSortChange,
                onFilterChange = onFilterChange,
                context = context,
            )
        }
        // An empty list skips the header, the grid and the trailing item together, so no empty
        // section title is ever shown.
        if (details.mightLikeProducts.isNotEmpty()) {
            val gridItems = details.mightLikeProducts
            // One modifier, with a white background and 16dp horizontal padding, is shared by the
            // header and the grid so that both line up at the same inset.
            val sectionModifier = Modifier
                .background(Color.White)
                .padding(horizontal = 16.dp)
            lazyListScope.item { ProductYouMightLikeSection(modifier = sectionModifier) }
            // The grid needs a per-product favourite callback. FavoriteToggleAction adapts
            // onFavoriteClick to it by passing the product's id and its wishlist flag as it stood
            // before the toggle.
            lazyListScope.ProductGrid(
                products = gridItems,
                selectedIndex = selectedIndex,
                labelFormatter = labelFormatter,
                onProductClick = onProductClick,
                onFavoriteClick = FavoriteToggleAction(onFavoriteClick),
                modifier = sectionModifier,
            )
            // The trailing item is added last, after the grid, and only inside this branch.
            lazyListScope.item(content = itemSpacer)
        }
    }
}
