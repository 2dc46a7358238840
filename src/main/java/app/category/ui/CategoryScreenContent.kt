/*
 * Builds the category screen: a snackbar bound to the blocking-error flag, then a column with the
 * action bar above the category body. Most callbacks pass straight down unchanged. The add and
 * remove cart callbacks are first combined into one ProductClickRouter, which CategoryBody
 * receives as its product handler.
 */
package app.category.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.navigation3.Navigable
import app.model.ProductFilterId
import androidx.paging.compose.LazyPagingItems as ItemsSource
import app.ui.snackbar.AppSnackbar
import androidx.compose.ui.res.stringResource as resourceString
import category.Category2
import com.alrovex.client.R
import data.model.Product

@Composable
internal fun CategoryScreenContent(
    paddingValues: PaddingValues,
    scaffoldState: ScaffoldState,
    uiState: CategoryViewState,
    onRetry: () -> Unit,
    onRefresh: () -> Unit,
    onNavigateBack: () -> Unit,
    onCartClick: () -> Unit,
    onSearchClick: () -> Unit,
    onFilterClick: () -> Unit,
    stringResolver: (Int) -> String,
    onItemSelected: (Int, Category2) -> Unit,
    onCategoryClick: (Product) -> Unit,
    onAddToCart: (Long) -> Unit,
    onRemoveFromCart: (Long) -> Unit,
    onFilterChanged: (ProductFilterId, FilterValue?) -> Unit,
    onLoadMore: () -> Unit,
    contentSlot: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    products: ItemsSource<List<Product>>,
) {
    // Shown while hasBlockingError is true; the action button calls onRetry, and a dismissal calls
    // onRefresh.
    AppSnackbar(
        snackbarHostState = scaffoldState.snackbarHostState,
        show = uiState.hasBlockingError,
        message = resourceString(R.string.error_refresh_data),
        actionLabel = resourceString(R.string.button_try_again),
        onActionPerformed = onRetry,
        onDismissed = onRefresh,
    )

    Column {
        // A null cart count is shown as 0.
        ActionSurface(
            uiState.shoppingCartItemsCount ?: 0,
            onNavigateBack,
            onSearchClick,
            onFilterClick,
            onCartClick,
        )

        CategoryBody(
            uiState,
            stringResolver,
            onItemSelected,
            onCategoryClick,
            remember(onAddToCart, onRemoveFromCart) {
                // Kept by remember until either cart callback changes, so recomposition reuses one
                // router. A wishlisted product with id 42 calls onAddToCart(42); any other product
                // calls onRemoveFromCart(42).
                ProductClickRouter(
                    onAvailable = onAddToCart,
                    onUnavailable = onRemoveFromCart,
                )
            },
            onFilterChanged,
            onLoadMore,
            contentSlot,
            products,
        )
    }
}
