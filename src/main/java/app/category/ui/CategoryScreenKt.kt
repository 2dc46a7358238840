/*
 * Draws a category screen. CategoryScreen collects the view model's UI state and paged product
 * rows, then hands them to CategoryContent along with the view model's methods as plain callbacks,
 * so CategoryContent and everything below it never touch the view model. CategoryContent wraps the
 * screen in pull-to-refresh and a scaffold, shows retry snackbars and a blocking retry dialog, and
 * places the icon bar above CategoryBody. CategoryBody adds subcategory tabs and one lazy list,
 * holding a filter header built from FilterSection and ActiveFilterChips followed by product rows.
 * Filter edits travel back up as a filter id plus a new value, or null to clear it. Subcategory
 * picks travel back up as an index plus a category.
 */
package app.category.ui

import com.alrovex.client.R
import com.alrovex.client.commerce.ui.category.CategoryViewModel
import category.Category
import app.model.ProductFilterId
import app.model.ProductFilterValueId
import app.navigation3.Navigable
import app.ui.snackbar.AppSnackbar
import app.ui.AppTypography
import app.theme.ClearFiltersButtonColors
import app.theme.FilterButtonColors
import app.theme.FilterChipColors
import app.theme.TabRowColors
import app.format2.formatCurrency
import app.filter.ui.CategoryFilterSheet
import app.model.ProductFilter
import app.products.ui.ProductRow
import app.products.ui.items
import wishlist.isFailure
import data.model.Product
import wishlist.WishUpdateResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.pager.ExperimentalPagerApi
import pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.Currency

/**
 * Binds the view model to CategoryContent. State and paging data are collected here, and every
 * user action is forwarded as a method reference, so the content below depends only on the
 * callbacks it is given.
 */
@Composable
fun CategoryScreen(
    viewModel: CategoryViewModel,
    navigateUp: () -> Unit,
    openSearch: () -> Unit,
    openWishlist: () -> Unit,
    openShoppingCart: () -> Unit,
    openProduct: (Product) -> Unit,
    showBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
) {
    // collectAsState recomposes with each new CategoryViewState that uiState emits, so every
    // change in the view model reaches CategoryContent as a fresh state argument.
    val uiState by viewModel.uiState.collectAsState()
    // Each paged item is a List<Product> drawn as one row, not a single product, so one loaded
    // item can fill a whole row of the grid-like list.
    val products = viewModel.productsFlow.collectAsLazyPagingItems()

    CategoryContent(
        state = uiState,
        navigateUp = navigateUp,
        openSearch = openSearch,
        openWishlist = openWishlist,
        openShoppingCart = openShoppingCart,
        parseNumber = viewModel::parseNumber,
        selectSubcategory = viewModel::selectSubcategory,
        openProduct = openProduct,
        addToWishlist = viewModel::addProductToWishlist,
        removeFromWishlist = viewModel::removeProductFromWishlist,
        clearAllFilters = viewModel::clearAllFilters,
        updateFilter = viewModel::updateFilter,
        showBottomSheet = showBottomSheet,
        products = products,
        onRetry = viewModel::onRetryClick,
        onRefresh = viewModel::onRefresh,
        dismissFetchingError = viewModel::dismissFetchingError,
        dismissWishItemError = viewModel::dismissWishItemError,
    )
}

/**
 * Stateless screen body: data enters only through state and products, and every action leaves
 * through a callback. This lets the caller decide what retry, refresh, dismissal or a filter
 * change actually does.
 */
@Composable
internal fun CategoryContent(
    state: CategoryViewState,
    navigateUp: () -> Unit,
    openSearch: () -> Unit,
    openWishlist: () -> Unit,
    openShoppingCart: () -> Unit,
    parseNumber: (Int) -> String,
    selectSubcategory: (Int, Category) -> Unit,
    openProduct: (Product) -> Unit,
    addToWishlist: (productId: Long) -> Unit,
    removeFromWishlist: (productId: Long) -> Unit,
    clearAllFilters: () -> Unit,
    updateFilter: (
        ProductFilterId,
        FilterValue?,
    ) -> Unit,
    showBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    products: LazyPagingItems<List<Product>>,
    onRetry: () -> Unit,
    onRefresh: () -> Unit,
    dismissFetchingError: () -> Unit,
    dismissWishItemError: (productId: Long) -> Unit,
) {
    // The same scaffold state feeds both the wishlist snackbars below and the Scaffold, so those
    // snackbars appear in this Scaffold's snackbar host.
    val scaffoldState = rememberScaffoldState()
    // The refresh spinner is tied to category loading, not to the paging load state of products.
    val isRefreshing = state.categoryLoading
    // Recomputed only when the updateProductWishStates map changes, not on every recomposition.
    val failedWishUpdates = remember(state.updateProductWishStates) {
        // Keeps only the entries whose result counts as a failure, keyed by product id. For
        // example, three pending updates with one failure give a one-entry map and therefore one
        // snackbar.
        state.updateProductWishStates.filterValues { it.isFailure() }
    }

    // One snackbar per wishlist update that failed, offering a retry
    for ((productId, update) in failedWishUpdates) {
        val snackbarHostState = scaffoldState.snackbarHostState
        // The message depends on which operation failed. As a when expression without an else
        // branch it must be exhaustive, so any new WishUpdateResult subtype needs its own branch
        // here.
        val message = when (update) {
            is WishUpdateResult.AddResult -> stringResource(R.string.wishlist_error_add_item)
            is WishUpdateResult.RemoveResult -> stringResource(R.string.wishlist_error_remove_item)
        }
        val actionLabel = stringResource(R.string.button_try_again)
        // Remembered per product id, so each snackbar keeps a stable dismiss lambda across
        // recompositions rather than receiving a new one each time.
        val onDismiss = remember(dismissWishItemError, productId) {
            { dismissWishItemError(productId) }
        }
        // Retry repeats the operation that failed: a failed add is retried as an add, a failed
        // remove as a remove. update is part of the key, so a newer result for the same product
        // rebuilds the lambda.
        val onAction = remember(update, addToWishlist, productId, removeFromWishlist) {
            {
                if (update is WishUpdateResult.AddResult) {
                    addToWishlist(productId)
                } else if (update is WishUpdateResult.RemoveResult) {
                    removeFromWishlist(productId)
                }
            }
        }
        // Dismissal calls dismissWishItemError for this product. The snackbar keeps being composed
        // for as long as that product's entry still counts as a failure in
        // updateProductWishStates.
        AppSnackbar(
            snackbarHostState,
            true,
            message,
            actionLabel = actionLabel,
            onDismissed = onDismiss,
            onActionPerformed = onAction,
        )
    }

    // The refresh indicator follows state.categoryLoading, so it stops only when the view model
    // clears that flag.
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing)
    // SwipeRefresh wraps the whole Scaffold, including the icon bar, and onRefresh only asks for a
    // reload without changing any state here.
    SwipeRefresh(state = swipeRefreshState, onRefresh = onRefresh) {
        Scaffold(scaffoldState = scaffoldState) { padding ->
            Column(Modifier.padding(padding)) {
                // A null cart count becomes 0, which ActionSurface draws as the cart icon with no
                // number beside it.
                ActionSurface(
                    state.shoppingCartItemsCount ?: 0,
                    navigateUp,
                    openSearch,
                    openWishlist,
                    openShoppingCart,
                )
                // The wish toggle is decided by the product's isOnWishlist at tap time. A product
                // already on the list is removed; any other product is added.
                CategoryBody(
                    state = state,
                    parseNumber = parseNumber,
                    selectSubcategory = selectSubcategory,
                    openProduct = openProduct,
                    onWishClick = { product ->
                        if (product.isOnWishlist) removeFromWishlist(product.id) else addToWishlist(product.id)
                    },
                    updateFilter = updateFilter,
                    clearAllFilters = clearAllFilters,
                    showBottomSheet = showBottomSheet,
                    products = products,
                )
            }
            // The dialog stays up while hasBlockingError is set. Dismissing it goes through
            // dismissFetchingError; retry is a separate callback.
            if (state.hasBlockingError) {
                // A dismiss request calls dismissFetchingError, while the confirm button calls
                // only onRetry. Either way, the dialog closes only after a new state arrives with
                // hasBlockingError false.
                AlertDialog(
                    onDismissRequest = dismissFetchingError,
                    confirmButton = {
                        TextButton(onClick = onRetry) {
                            Text(stringResource(R.string.button_try_again))
                        }
                    },
                    text = { Text(stringResource(R.string.error_refresh_data)) },
                )
            }
        }
    }
}

/**
 * Places the subcategory tabs above a single LazyColumn. Its first item is the filter header, and
 * every later item is a paged product row.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun CategoryBody(
    state: CategoryViewState,
    parseNumber: (Int) -> String,
    selectSubcategory: (Int, Category) -> Unit,
    openProduct: (Product) -> Unit,
    onWishClick: (Product) -> Unit,
    updateFilter: (
        ProductFilterId,
        FilterValue?,
    ) -> Unit,
    clearAllFilters: () -> Unit,
    showBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    products: LazyPagingItems<List<Product>>,
) {
    // A missing category, or one without subcategories, gives an empty list, which also leaves the
    // pager with zero pages and hides the tab row.
    val subcategories = state.category?.subcategories ?: emptyList()
    // initialPage is used only when the pager state is first created. Later changes to
    // selectedSubcategoryIndex do not move the pager by themselves.
    val pagerState = rememberPagerState(pageCount = subcategories.size, initialPage = state.selectedSubcategoryIndex)
    // This list state outlives subcategory changes and is sent back to the top by the effect
    // below.
    val listState = rememberLazyListState()
    // currentState is reassigned on every recomposition. The sheet content passed to
    // showBottomSheet may be composed long after this call, so it reads the latest filters,
    // currency and counts rather than the state captured when the sheet opened.
    var currentState by remember { mutableStateOf(state) }
    currentState = state

    // Runs on first composition and again whenever the selected index changes, jumping the kept
    // list to its first item. With no items loaded there is nothing to scroll, so the call is
    // skipped.
    LaunchedEffect(state.selectedSubcategoryIndex) {
        if (products.itemCount > 0) listState.scrollToItem(0)
    }

    Column {
        // With an empty subcategory list, no tab row is composed and the list starts right at the
        // top of the column.
        if (subcategories.isNotEmpty()) {
            SubcategoryTabs(pagerState, subcategories, selectSubcategory)
        }
        // While paging has no items yet, a fresh list state keeps the kept scroll position untouched
        LazyColumn(state = if (products.itemCount <= 0) rememberLazyListState() else listState) {
            item {
                // The header is a single non-paged item at position 0, so it scrolls away with the
                // products, and scrollToItem(0) lands on it.
                FilterSection(
                    label = currentState.category?.name.orEmpty(),
                    count = currentState.selectedFilterCount,
                    onClick = {
                        showBottomSheet { sheet ->
                            CategoryFilterSheet(
                                sheet.isVisible,
                                currentState.filters ?: emptyList(),
                                currentState.currency,
                                currentState.activeFilters,
                                updateFilter,
                                currentState.selectedFilterCount ?: 0,
                                sheet::dismiss,
                                clearAllFilters,
                                sheet::dismiss,
                            )
                        }
                    },
                    selected = currentState.filters?.isNotEmpty() == true,
                    values = currentState.filters ?: emptyList(),
                    currency = currentState.currency,
                    activeFilters = currentState.activeFilters,
                    onFilterChange = updateFilter,
                    onClearAll = clearAllFilters,
                )
            }
            // Paging yields null for rows not loaded yet, and those positions render nothing.
            items(products) { row ->
                if (row != null) {
                    ProductRow(row, currentState.userPoints, parseNumber, openProduct, onWishClick)
                }
            }
        }
    }
}

/**
 * Turns each active filter into removable chips in a wrapping row. Each chip's tap sends
 * onFilterChange with either a reduced value or null to clear that filter; a trailing clear-all
 * button may follow.
 */
@Composable
internal fun ActiveFilterChips(
    filters: List<ProductFilter>,
    currency: Currency?,
    activeFilters: Map<ProductFilterId, FilterValue>,
    onFilterChange: (
        ProductFilterId,
        FilterValue?,
    ) -> Unit,
    onClearAll: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val chipModifier = Modifier
        .padding(horizontal = 4.dp, vertical = 4.dp)
        .height(32.dp)

    FlowRow(modifier = modifier.fillMaxWidth()) {
        for (entry in activeFilters.entries) {
            val filter = filters.firstOrNull { it.id == entry.key }
            when (val value = entry.value) {
                is FilterValue.RangeFilter -> {
                    // Range chips need a currency. Without one, the range stays in activeFilters
                    // but no chip is drawn for it.
                    if (currency != null) {
                        // Each bound goes through its string form into BigDecimal and is then
                        // formatted, so a range of 10 to 50 reads as both amounts in that currency
                        // joined by " - ". Tapping clears the whole range with null.
                        LabelButton(
                            BigDecimal(value.range.start.toString()).formatCurrency(currency) + " - " +
                                BigDecimal(value.range.endInclusive.toString()).formatCurrency(currency),
                            { onFilterChange(entry.key, null) },
                            chipModifier,
                        )
                    }
                }
                is FilterValue.MultiSelectFilter -> {
                    // One chip per selected option. For example, with options Red and Blue,
                    // tapping Red sends a MultiSelectFilter holding only Blue.
                    for (option in value.values) {
                        val name = option.value
                        LabelButton(
                            name,
                            {
                                // Drops every option with the tapped name and keeps the rest.
                                // Removing the last option passes an empty MultiSelectFilter, not null,
                                // so the filter entry itself stays.
                                onFilterChange(
                                    entry.key,
                                    value.copy(values = value.values.filter { it.value != name }.toSet()),
                                )
                            },
                            chipModifier,
                        )
                    }
                }
                is FilterValue.SingleSelectFilter -> {
                    // The chip shows the selected option's text, and tapping it clears the whole
                    // filter with null.
                    LabelButton(value.value.value, { onFilterChange(entry.key, null) }, chipModifier)
                }
                is FilterValue.SortingFilter -> {
                }
            }
        }

        // The clear-all button is shown only when the kind values of all active filters sum above
        // zero. An empty map sums to 0 and shows no button.
        val activeCount = activeFilters.values.sumOf { it.kind }
        if (activeCount > 0) {
            ActionButton(onClearAll, chipModifier)
        }
    }
}

/**
 * Shows one tab per subcategory, with an indicator that follows the pager's scroll offset rather
 * than jumping between tabs.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun SubcategoryTabs(
    pagerState: PagerState,
    subcategories: List<Category>,
    onSelect: (Int, Category) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A scope tied to this composable, so the page animation started from a click is cancelled if
    // the tabs leave composition.
    val scope = rememberCoroutineScope()

    // The selected tab comes from pagerState.currentPage, not from the view state, so the
    // highlight follows the pager.
    ScrollableTabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = modifier,
        backgroundColor = TabRowColors.background,
        edgePadding = 0.dp,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                color = TabRowColors.indicator,
            )
        },
    ) {
        subcategories.forEachIndexed { index, subcategory ->
            LabeledCheckbox(
                subcategory.name,
                pagerState.currentPage == index,
                {
                    // The view model is told first, then the pager animates to the tapped page.
                    // The bold label and indicator move with currentPage as the animation
                    // proceeds.
                    onSelect(index, subcategory)
                    scope.launch { pagerState.animateScrollToPage(index) }
                },
            )
        }
    }
}

/**
 * Filter header: the category name as a title, then a chip that opens the filter sheet, shown only
 * while selected is true, then the chips for active filters.
 */
@Composable
internal fun FilterSection(
    label: String,
    count: Int?,
    onClick: () -> Unit,
    selected: Boolean,
    values: List<ProductFilter>,
    currency: Currency?,
    activeFilters: Map<ProductFilterId, FilterValue>,
    onFilterChange: (
        ProductFilterId,
        FilterValue?,
    ) -> Unit,
    onClearAll: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Text(label, Modifier.padding(horizontal = 16.dp), style = AppTypography.title)
        Spacer(Modifier.height(16.dp))
        AnimatedVisibility(visible = selected) {
            // The chip shows the number of entries in activeFilters and, if count is not null,
            // count in parentheses. For example, 2 active entries with count 5 read "2 (5)".
            SelectableChip(onClick, activeFilters.size, count)
        }
        ActiveFilterChips(
            values,
            currency,
            activeFilters,
            onFilterChange,
            onClearAll,
            Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        )
    }
}

/**
 * A row of four icon buttons. The first sits on the left, and the weighted spacer pushes the other
 * three to the right edge.
 */
@Composable
fun ActionSurface(
    flags: Int,
    onFirst: () -> Unit,
    onSecond: () -> Unit,
    onThird: () -> Unit,
    onFourth: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onFirst) {
                Icon(Icons.Default.ArrowBack, contentDescription = null)
            }
            Spacer(Modifier.weight(1f))
            IconButton(onClick = onSecond) {
                Icon(Icons.Default.Search, contentDescription = null)
            }
            IconButton(onClick = onThird) {
                Icon(Icons.Default.FavoriteBorder, contentDescription = null)
            }
            IconButton(onClick = onFourth) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.ShoppingCart, contentDescription = null)
                    // A zero or negative flags value shows the cart icon alone, with no number.
                    if (flags > 0) {
                        Text(flags.toString())
                    }
                }
            }
        }
    }
}

/**
 * A bordered close icon, used by ActiveFilterChips as its clear-all control.
 */
@Composable
fun ActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        color = ClearFiltersButtonColors.background,
        border = BorderStroke(1.dp, ClearFiltersButtonColors.border),
    ) {
        IconButton(onClick = onClick) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}

/**
 * A chip made of a text and a close icon. The whole padded row is clickable, so tapping the text
 * also fires onClick.
 */
@Composable
fun LabelButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        border = BorderStroke(1.dp, FilterChipColors.border),
    ) {
        Row(
            Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text)
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}

@Composable
fun SelectableChip(
    onClick: () -> Unit,
    activeCount: Int,
    count: Int?,
    modifier: Modifier = Modifier,
) {
    // The background switches to the selected color as soon as activeCount is non-zero, regardless
    // of count.
    val background = if (activeCount == 0) {
        FilterButtonColors.Background.idle
    } else {
        FilterButtonColors.Background.selected
    }
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = background,
        border = BorderStroke(1.dp, FilterButtonColors.border),
    ) {
        Row(
            Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(activeCount.toString())
            if (count != null) {
                Text(" ($count)")
            }
        }
    }
}

/**
 * Draws a Tab rather than a checkbox. checked marks the tab as selected and makes its label bold.
 */
@Composable
fun LabeledCheckbox(
    label: String,
    checked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Tab(selected = checked, onClick = onClick, modifier = modifier) {
        Text(
            label,
            Modifier.padding(vertical = 12.dp),
            fontWeight = if (checked) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
