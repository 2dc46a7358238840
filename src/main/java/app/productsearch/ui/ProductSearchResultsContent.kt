/*
 * Chooses what the results area shows from the CategoryState. Idle shows paged product search
 * results. CategoriesWithSales shows the category list with the sales row as its top block. The
 * two modes scroll with separate LazyListStates, so each keeps its own position.
 */
package app.productsearch.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.ui.showLoadingScreen
import category.Category
import data.model.Product

@Composable
fun ProductSearchResultsContent(
    mode: CategoryState,
    products: LazyPagingItems<Product>,
    listState: LazyListState,
    countFormatter: (Int) -> String,
    categoryListState: LazyListState,
    onPageLoaded: (Long) -> Unit,
    onCategorySelected: (Category, Category?) -> Unit,
    onProductClick: (Product) -> Unit,
    onRetry: () -> Unit
) {
    when (mode) {
        CategoryState.Idle -> {
            // In this mode onRetry is wired to the search-patterns click, and countFormatter
            // formats points.
            ProductSearchResults(
                products = products,
                onProductClick = onProductClick,
                onSearchPatternsClick = onRetry,
                searchListState = listState,
                pointsFormatter = countFormatter
            )
        }

        is CategoryState.CategoriesWithSales -> {
            val categories = mode.categories
            val sales = mode.sales
            // Content needs both lists to be non-null. If either is missing and neither flag is
            // loading, nothing is drawn. A non-null but empty sales list still shows the
            // categories, and SalesListContent then skips the row.
            if (categories == null || sales == null) {
                if (mode.salesLoading || mode.categoriesLoading) {
                    showLoadingScreen()
                }
            } else {
                ProductList(
                    items = categories,
                    listState = categoryListState,
                    onItemClick = onCategorySelected,
                    topContentBlock = {
                        SalesListContent(
                            state = mode,
                            onSalePageLoaded = onPageLoaded
                        )
                    }
                )
            }
        }
    }
}
