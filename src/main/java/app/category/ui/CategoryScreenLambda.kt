/*
 * Wraps a CategoryBody call as an object: the constructor captures all nine arguments, and the
 * composable invoke passes them back unchanged and in the same order, so a composable caller can
 * render the body with just lambda(). All values are fixed at construction, so a changed state or
 * callback reaches the screen only through a new instance.
 */
package app.category.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.navigation3.Navigable
import category.Category2
import data.model.Product
import app.model.ProductFilterId
import androidx.paging.compose.LazyPagingItems as ItemsSource

/**
 * Calls [CategoryBody] again with the captured arguments.
 */
internal class CategoryScreenLambda(
    private val uiState: CategoryViewState,
    private val stringResolver: (Int) -> String,
    private val onItemSelected: (Int, Category2) -> Unit,
    private val onCategoryClick: (Product) -> Unit,
    private val onProductClick: (Product) -> Unit,
    private val onFilterChanged: (ProductFilterId, FilterValue?) -> Unit,
    private val onLoadMore: () -> Unit,
    private val contentSlot: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    private val products: ItemsSource<List<Product>>,
) {

    @Composable
    operator fun invoke() {
        CategoryBody(
            uiState,
            stringResolver,
            onItemSelected,
            onCategoryClick,
            onProductClick,
            onFilterChanged,
            onLoadMore,
            contentSlot,
            products,
        )
    }
}
