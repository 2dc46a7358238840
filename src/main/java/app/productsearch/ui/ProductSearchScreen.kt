/*
 * Builds the product search UI in Compose. ProductSearchScreen collects the view model's UI state
 * and paging flow, keeps the text field value locally and forwards only its text, then passes the
 * paging items and callbacks down to the results content. ProductSearchResults lays out the paged
 * products as ProductItem rows and adds one status row chosen from the paging load states.
 * ProductItem draws one product with its image, name, labels, description and either a money price
 * or a points amount. NoResultsLabel and SearchPatternsButton are small standalone pieces.
 */
package app.productsearch.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.products.ui.items
import data.model.Product
import data.model.ProductPrice
import app.productsearch.ui.PageListItems
import app.products.ui.TextBadge
import app.ui.AppTextStyles
import app.productsearch.ui.ErrorRetryItem
import app.ui.PriceLabel
import app.productsearch.ui.RetryItem
import app.ui.TextButton
import app.ui.asyncImageFromModel
import com.alrovex.client.R
import timber.log.Timber
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.paging.compose.collectAsLazyPagingItems
import category.Category
import com.alrovex.client.commerce.ui.search.ProductSearchViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Search bar over either the paged search results or, before a search starts, the category tree
 * with the current sales. The query goes to the view model, which starts searching from two
 * characters on.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun ProductSearchScreen(
    viewModel: ProductSearchViewModel,
    navigateUp: () -> Unit,
    openProduct: (Product) -> Unit,
    openCategory: (Category, Category?) -> Unit,
    openSale: (Long) -> Unit,
    openShoppingCart: () -> Unit,
) {
    // Each new emission of the UI state flow recomposes the screen, so the cart count and search
    // mode always follow the latest state.
    val state by viewModel.uiStateFlow.collectAsState()
    // These paging items are the only source of search results handed to the results content
    // below.
    val products = viewModel.searchProductsPagingFlow.collectAsLazyPagingItems()
    // The controller can be null, so the search action hides the keyboard through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    // The remember has no key, so the value is seeded from state.query only on first composition,
    // and later changes to the query in the state do not reset it. The field keeps its cursor and
    // selection here, while only the plain text goes to the view model.
    var textFieldValue by remember { mutableStateOf(TextFieldValue(state.query)) }

    Column {
        // Typing updates the local value first and then sends the text to the view model. A null
        // cart count is shown as 0.
        ProductSearchBar(
            textFieldValue = textFieldValue,
            onValueChange = {
                textFieldValue = it
                viewModel.onQueryChange(it.text)
            },
            onSearch = { keyboardController?.hide() },
            onClearClick = navigateUp,
            keyboardController = keyboardController,
            cartCount = state.shoppingCartItemsCount ?: 0,
            onCartClick = openShoppingCart,
        )
        // The results list and the category list each remember their own LazyListState, so their
        // scroll positions are kept separately. The count formatter calls the suspending
        // parseNumber through runBlocking so that it can return a plain String. Retry launches in
        // the screen's coroutine scope and passes that coroutine's scope to onRetryClick.
        ProductSearchResultsContent(
            mode = state.searchState,
            products = products,
            listState = rememberLazyListState(),
            countFormatter = { runBlocking { viewModel.parseNumber(it) } },
            categoryListState = rememberLazyListState(),
            onPageLoaded = openSale,
            onCategorySelected = openCategory,
            onProductClick = openProduct,
            onRetry = { scope.launch { viewModel.onRetryClick(this) } },
        )
    }
}

/**
 * Shows the loaded products followed by at most one status row. The branch order decides which row
 * appears: with refresh Loading and itemCount 0, the progress row is shown rather than the
 * no-results label, because the Loading branch is checked first.
 */
@Composable
fun ProductSearchResults(
    products: LazyPagingItems<Product>,
    onProductClick: (Product) -> Unit,
    onSearchPatternsClick: () -> Unit,
    searchListState: LazyListState,
    pointsFormatter: (points: Int) -> String,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier,
        state = searchListState
    ) {
        // Keying by product id keeps each row's identity stable as pages load. A null entry, such
        // as a placeholder that has not loaded yet, produces no row.
        items(products, key = { it.id }) { product ->
            if (product != null) {
                ProductItem(product, onClick = { onProductClick(product) }, pointsFormatter)
            }
        }

        when {
            // Only the first matching branch adds an item, so a refresh error takes precedence
            // over any append state.
            products.loadState.refresh is LoadState.Error ->
                {
                    // The explicit cast reads refresh again to get the error. The logging runs
                    // during composition, so it happens on each recomposition of the list while
                    // the error lasts.
                    val ex = products.loadState.refresh as LoadState.Error
                    Timber.e(ex.error, "Error occurred during refreshing product search")
                    item {
                        RetryItem(products)
                    }
                }
            // The products already loaded stay above this row, and the append error row is added
            // after them.
            products.loadState.append is LoadState.Error ->
                {
                    val ex = products.loadState.append as LoadState.Error
                    Timber.e(ex.error, "Error occurred during appending product search")
                    item {
                        ErrorRetryItem(products)
                    }
                }
            // Progress for the first load or a reload of the list.
            products.loadState.refresh is LoadState.Loading -> {
                item {
                    ProgressItem()
                }
            }
            // Progress shown at the bottom while the next page is loading.
            products.loadState.append is LoadState.Loading -> {
                item {
                    ProgressItem()
                }
            }
            // This branch is reached only when there is no error and nothing is loading, so it
            // appears just for a finished load with zero items.
            products.itemCount == 0 -> {
                item {
                    NoResultsLabel()
                }
            }
        }
    }
}

@Composable
fun SearchPatternsButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box centres the button inside whatever size the caller's modifier gives it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        TextButton(
            text = stringResource(id = R.string.product_search_action_search_patterns),
            onClick = onClick,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)
        )
    }
}

@Composable
fun NoResultsLabel(
    modifier: Modifier = Modifier
) {
    // The message is centred horizontally, with a divider below it.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.product_search_no_results_label),
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 24.dp),
            style = AppTextStyles.body
        )
        Divider()
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ProductItem(
    product: Product,
    onClick: () -> Unit,
    pointsFormatter: (points: Int) -> String,
    modifier: Modifier = Modifier
) {
    // The whole row is clickable. It holds an 88dp cropped image, a text column that takes up the
    // leftover width, and the price on the trailing side.
    Row(
        modifier = modifier.clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        asyncImageFromModel(
            image = product.image,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .size(88.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )

        // With weight 1f the price keeps its measured width, and the name and description shrink
        // and end in an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = product.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTextStyles.title
            )
            // Labels are merged into one badge, so ["New", "Sale"] becomes "New, Sale". When there
            // are no labels, neither the spacer nor the badge is added.
            if (product.labels.isNotEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                TextBadge(text = product.labels.joinToString(", "))
            }
            // The spacer is added only together with a non-empty description, so an empty one
            // leaves no 4dp gap.
            if (product.shortDescription.length > 0) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = product.shortDescription,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTextStyles.caption
                )
            }
        }

        // Only Money and Points prices draw anything, and any other price kind leaves the trailing
        // side empty.
        when (product.price) {
            is ProductPrice.Money -> {
                PriceLabel(
                    product.price,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                    horizontalAlignment = Alignment.End,
                    regularBaseStyle = AppTextStyles.price,
                    saleBaseStyle = AppTextStyles.priceSecondary,
                    originalBaseStyle = AppTextStyles.priceTertiary
                )
            }
            is ProductPrice.Points -> {
                // The regular amount both selects the plural form and is passed as its format
                // argument, and the formatted number is placed in front with a space. With the
                // digits-only formatter, 1500 produces "1500" followed by the plural text for
                // 1500.
                Text(
                    text = "${pointsFormatter(product.price.regular)} ${
                        pluralStringResource(
                            R.plurals.msg_points,
                            product.price.regular,
                            product.price.regular
                        )
                    }",
                    style = AppTextStyles.price
                )
            }
            else -> {
            }
        }
    }
}
