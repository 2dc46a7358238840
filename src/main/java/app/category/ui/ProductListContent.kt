/*
 * Builds the lazy list content for the category screen. It holds a header item with the title and
 * the filter section, one grid item per loaded product, and at most one trailing item for the
 * paging load state. The function returns a LazyListScope builder instead of drawing anything, so
 * the caller applies it inside a lazy list. The filter sheet reads filterState while the header
 * reads the snapshot passed as state.
 */
package app.category.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.items
import app.navigation3.Navigable
import app.category.filter.CategoryFilterSheet
import app.model.ProductFilterId
import app.product.ui.ItemFooter
import app.product.ui.ProductGridItem
import app.products.ui.ProductsErrorItem
import app.products.ui.ProductsLoadingItem
import data.model.Product
import timber.log.Timber

/**
 * Nothing runs until a lazy list invokes the returned lambda. Each invocation adds the header, the
 * products and the trailing item again.
 */
@Suppress("FunctionNaming")
private fun ProductListContent(
    pagingProducts: LazyPagingItems<Product>,
    state: CategoryViewState,
    formatter: (Int) -> String,
    onItemClick: (Product) -> Unit,
    onItemWishlistClick: (Product) -> Unit,
    onOpenFilters: @Composable (content: @Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    filterState: MutableState<CategoryViewState>,
    onFilterChanged: (filterId: ProductFilterId, optionId: FilterValue) -> Unit,
    onClearFilters: () -> Unit,
): LazyListScope.() -> Unit = {
    item {
        // Prefers the selected subcategory's name, then the category's, and falls back to an empty
        // title while neither exists.
        val title = state.selectedSubcategory?.name ?: state.category?.name ?: ""

        // The onOpenFilters lambda below is remembered against all of its inputs, so a new state
        // snapshot rebuilds it.
        FilterSection(
            title = title,
            filtersCount = state.selectedFilterCount,
            hasFilters = state.filters?.isNotEmpty() == true,
            filters = state.filters ?: emptyList(),
            currency = state.currency,
            activeFilters = state.activeFilters,
            modifier = Modifier.padding(
                top = 24.dp,
            ),
            onOpenFilters = remember(onOpenFilters, filterState, state, onFilterChanged, onClearFilters) {
                {
                    // The sheet takes its filters, active filters and count from
                    // filterState.value, not from the captured state. selectedFilterCount must be
                    // non-null by then, because requireNotNull throws otherwise.
                    onOpenFilters {
                        // Dismissing and applying both just collapse the navigable, and open
                        // follows its visibility.
                        CategoryFilterSheet(
                            open = it.isVisible(),
                            filters = filterState.value.filters ?: emptyList(),
                            currency = state.currency,
                            activeFilters = filterState.value.activeFilters,
                            filterCount = requireNotNull(filterState.value.selectedFilterCount),
                            onDismiss = { it.collapse() },
                            onFilterChanged = onFilterChanged,
                            onClearFilters = onClearFilters,
                            onFilterApplied = { it.collapse() },
                        )
                    }
                }
            },
            onFilterChanged = onFilterChanged,
            onClearFilters = onClearFilters,
        )
    }

    with(pagingProducts.loadState) {
        // Products are keyed by id, so ids must be unique within the paged list. Null placeholders
        // render nothing.
        items(
            items = pagingProducts,
            key = { it.id },
        ) { item ->
            item?.let {
                // Every product gets the same two-column hint and the user's points, with
                // formatter producing the point labels.
                ProductGridItem(
                    modifier = Modifier
                        .padding(16.dp),
                    columns = 2,
                    contentPadding = PaddingValues(0.dp),
                    item = it,
                    userPoints = state.userPoints,
                    pointsFactory = formatter,
                    onItemClick = { onItemClick(item) },
                    onItemWishlistClick = { onItemWishlistClick(item) },
                )
            }
        }

        when {
            // Branch order matters. A refresh error wins over an append error, and any error wins
            // over loading. For example, a refresh that is loading while the append has failed
            // shows the error item.
            refresh is LoadState.Error -> {
                // refresh belongs to a class from the paging library, so it can't be smart-cast,
                // and the explicit cast is needed to read the throwable.
                Timber.e((refresh as LoadState.Error).error)
                item {
                    ProductsErrorItem(
                        items = pagingProducts,
                    )
                }
            }

            append is LoadState.Error -> {
                Timber.e((append as LoadState.Error).error)
                item {
                    ProductsErrorItem(
                        items = pagingProducts,
                    )
                }
            }

            // Either load in progress adds the footer. With nothing loading and no error, no
            // trailing item is added.
            refresh is LoadState.Loading || append is LoadState.Loading -> {
                item {
                    ItemFooter()
                }
            }
        }
    }
}
