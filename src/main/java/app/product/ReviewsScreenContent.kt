/*
 * Stores the state, list state, view model and callbacks of the product details screen, and
 * Content passes all of them to ProductDetailsBody in a single call. The class adds no logic and
 * no state of its own.
 */
package app.product

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation3.Navigable
import app.reviews.ReviewsViewModel
import data.model.Product
import data.model.ProductDetails
import data.model.ProductVariant

internal class ReviewsScreenContent(
    private val state: ReviewsUiState,
    private val listState: LazyListState,
    private val viewModel: ReviewsViewModel,
    private val onLoadMore: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onProductSelected: (Long) -> Unit,
    private val onVariantSelect: (ProductVariant) -> Unit,
    private val onAction: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onEmptyAction: () -> Unit,
    private val onSortChange: (ProductDetails) -> Unit,
    private val onFilterChange: (ProductDetails) -> Unit,
    private val onVote: () -> Unit,
    private val onFavoriteClick: (Long, Boolean) -> Unit,
    private val onProductClick: (Product) -> Unit,
    private val labelFormatter: (Int) -> String,
    private val onShowSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    private val modifier: Modifier,
) {
    @Composable
    fun Content() {
        // Most values go to parameters with different names. For example, onLoadMore arrives as
        // onBack, viewModel as scope, listState as sheetState, onFavoriteClick as
        // onSelectionChanged and onShowSheet as content. This argument list is the only place
        // where the two sets of names meet, so any renaming or reordering on either side must be
        // checked here pair by pair.
        ProductDetailsBody(
            uiState = state,
            sheetState = listState,
            scope = viewModel,
            onBack = onLoadMore,
            onRetry = onRefresh,
            onAddToCart = onProductSelected,
            onVariantSelected = onVariantSelect,
            onLoginClick = onAction,
            onAddToWishlist = onDismiss,
            onCartClick = onEmptyAction,
            onIdSelected = onSortChange,
            onCartUpdate = onFilterChange,
            initLegacyAd = onVote,
            onSelectionChanged = onFavoriteClick,
            onItemClick = onProductClick,
            intToString = labelFormatter,
            content = onShowSheet,
            modifier = modifier,
        )
    }
}
