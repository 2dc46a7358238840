/*
 * Renders a sale screen in Compose: a title bar with a cart button, a header with the sale's
 * image, name and description, and a paged product list with pull-to-refresh. SaleScreen gathers
 * the view model's state and paging flows and wraps them in a CacheableLazyPagingItems. It turns
 * view model calls into plain callbacks and hands everything to SaleDisplayData, which holds no
 * view model reference. SaleDisplayData shows a retryable snackbar for each failed wishlist update
 * and passes the list to SaleContent.
 */
package sale2

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.alrovex.client.R
import com.alrovex.client.commerce.ui.sale.SaleViewModel
import data.model.Product
import sale.Sale
import app.ui.components.CartIconButton
import app.products.ui.ProductCard
import app.ui.AppTypography
import app.ui.TitleBarWithRightButton
import app.ui.asyncImage
import app.ui.snackbar.AppSnackbar
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import wishlist.isFailure
import wishlist.WishUpdateResult
import paging.cache.CacheableLazyPagingItems

@Composable
fun SaleScreen(
    viewModel: SaleViewModel,
    navigateUp: () -> Unit,
    openProduct: (Product) -> Unit,
    openShoppingCart: () -> Unit
) {
    val uiState: SaleViewState by viewModel.uiState.collectAsState()
    val pagingData = viewModel.pagingData
    val products = CacheableLazyPagingItems(
        pagingData.pagingFlow.collectAsLazyPagingItems(),
        pagingData.cacheFlow.collectAsLazyPagingItems()
    )

    val onItemClick: (Int) -> String = { runBlocking { viewModel.parseNumber(it) } }
    // Launching in the view model's scope rather than a composition scope keeps the wishlist
    // request tied to the view model's lifetime, not to this composable staying on screen.
    val onAddToWishlist: (productId: Long) -> Unit = { viewModel.viewModelScope.launch { viewModel.addProductToWishlist(it) } }
    val onRemoveFromWishlist: (productId: Long) -> Unit = { viewModel.viewModelScope.launch { viewModel.removeProductFromWishlist(it) } }
    val dismissWishItemError: (productId: Long) -> Unit = { viewModel.dismissWishItemError(it) }

    SaleDisplayData(
        uiState,
        products,
        onItemClick = onItemClick,
        onBack = navigateUp,
        onProductClick = openProduct,
        onCart = openShoppingCart,
        onWishlistAdd = onAddToWishlist,
        onWishlistRemove = onRemoveFromWishlist,
        onDismissErrorSnackbar = dismissWishItemError
    )
}

@Composable
fun SaleDisplayData(
    state: SaleViewState,
    products: CacheableLazyPagingItems<List<Product>>,
    onItemClick: (Int) -> String,
    onBack: () -> Unit,
    onProductClick: (Product) -> Unit,
    onCart: () -> Unit,
    onWishlistAdd: (productId: Long) -> Unit,
    onWishlistRemove: (productId: Long) -> Unit,
    onDismissErrorSnackbar: (productId: Long) -> Unit
) {
    val scaffoldState = rememberScaffoldState()
    val listState = rememberLazyListState()

    // Keyed on the state map, so the filter reruns only when the map changes, not on every
    // recomposition. Only entries whose result counts as a failure are kept.
    val productsStatesWithError: Map<Long, WishUpdateResult> = remember(state.updateProductWishStates) {
        state.updateProductWishStates.filter {
            it.value.isFailure()
        }
    }

    // One snackbar per failing product id, so several failed updates produce several snackbars on
    // the same host state.
    productsStatesWithError.forEach {
        AppSnackbar(
            scaffoldState.snackbarHostState,
            true,
            message = if (it.value is WishUpdateResult.AddResult) {
                stringResource(R.string.wishlist_error_add_item)
            } else {
                stringResource(R.string.wishlist_error_remove_item)
            },
            actionLabel = stringResource(R.string.button_try_again),
            onDismissed = remember(onDismissErrorSnackbar, it.key) { { onDismissErrorSnackbar.invoke(it.key) } },
            onActionPerformed = remember(it.value, onWishlistAdd, it.key, onWishlistRemove) {
                {
                    // Retry repeats the operation that failed. A result that is neither AddResult
                    // nor RemoveResult does nothing here, even though it was shown the remove
                    // message.
                    if (it.value is WishUpdateResult.AddResult) {
                        onWishlistAdd.invoke(it.key)
                    } else if (it.value is WishUpdateResult.RemoveResult) {
                        onWishlistRemove.invoke(it.key)
                    }
                }
            }
        )
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TitleBarWithRightButton(titleText = state.sale?.name.orEmpty(), onNavClick = onBack, rightButton = {
                CartIconButton(state.shoppingCartItemsCount ?: 0, onCart)
            })
        }
    ) {
        // The crossfade runs when the sale or points pair changes. While the sale is null, nothing
        // is drawn under the top bar.
        Crossfade(SaleContentData(state.sale, state.userPoints)) { data ->
            data.sale?.let { sale ->
                SaleContent(
                    sale,
                    listState,
                    products,
                    onProductClick,
                    ProductClickHandler(onWishlistRemove, onWishlistAdd),
                    data.userPoints ?: 0,
                    onItemClick
                )
            }
        }
    }
}

@Composable
fun SaleContent(
    sale: Sale,
    listState: LazyListState,
    products: CacheableLazyPagingItems<List<Product>>,
    onProductClick: (Product) -> Unit,
    onWishlistClick: (Product) -> Unit,
    userPoints: Int,
    parseNumber: (Int) -> String,
    modifier: Modifier = Modifier
) {
    // Set by a pull-to-refresh gesture, so the indicator only shows for user-started refreshes
    val isRefreshing = remember { mutableStateOf(false) }
    // Clears the pull flag once loading ends, so a later load that is not started by the user does
    // not show the indicator.
    LaunchedEffect(products.isLoading) {
        if (!products.isLoading) isRefreshing.value = false
    }
    SwipeRefresh(
        state = rememberSwipeRefreshState(products.isLoading && isRefreshing.value),
        onRefresh = {
            isRefreshing.value = true
            products.refresh()
        }
    ) {
        LazyColumn(modifier = modifier, state = listState) {
            item { SaleHeader(sale) }
            // Each paging item is a list of products, so one row index can emit several cards. A
            // null item, such as a not-yet-loaded slot, emits nothing.
            items(products.items.itemCount) { index ->
                products.items[index]?.forEach { product ->
                    ProductCard(product, { onProductClick(product) }, userPoints, parseNumber, onWishlistClick = { onWishlistClick(product) })
                }
            }
        }
    }
}

@Composable
fun SaleHeader(sale: Sale, modifier: Modifier = Modifier) {
    Column(modifier) {
        // Copying into a local val lets the null check smart-cast it for the asyncImage call.
        val imageUrl = sale.image
        if (imageUrl != null) {
            asyncImage(
                imageUrl,
                null,
                Modifier.fillMaxWidth().aspectRatio(6.25f),
                contentScale = ContentScale.FillWidth
            )
        }
        Column(Modifier.padding(16.dp)) {
            Text(sale.name, style = AppTypography.heading)
            // An empty description skips the text and its top padding entirely.
            if (sale.description.isNotEmpty()) {
                Text(sale.description, Modifier.padding(top = 8.dp), style = AppTypography.body)
            }
        }
    }
}
