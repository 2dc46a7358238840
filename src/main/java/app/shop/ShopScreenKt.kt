/*
 * Renders the shop home screen and connects it to ShopViewModel. ShopScreen collects the view
 * model's state, binds its methods to callbacks and passes them to WishlistContent.
 * WishlistContent owns the scaffold, the pull-to-refresh and the error snackbars.
 * ProductRecommendations and ShopBannerSection lay out the banner, sales and product sections. The
 * two sale lambdas built in ShopScreen travel down through these composables unchanged.
 */
package app.shop

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.alrovex.client.R
import com.alrovex.client.commerce.ui.shop.ShopViewModel
import data.model.Product
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.launch
import app.ui.lifecycle.OnLifecycleEvent
import app.menu.model.Menu2
import app.menu.model.MenuItem2
import sale.Sale
import app.ui.snackbar.AppSnackbar
import app.ui.showLoadingScreen
import wishlist.WishUpdateResult
import wishlist.isFailure

/**
 * Holds no state of its own. Every user action goes out through a callback, and everything it
 * shows comes from state.
 */
@Composable
fun WishlistContent(
    state: ShopViewState,
    onOpenSearch: () -> Unit,
    onOpenWishlist: () -> Unit,
    onOpenShoppingCart: () -> Unit,
    onMenuItemClick: (MenuItem2) -> Unit,
    onSaleClick: (id: Long) -> Unit,
    onProductClick: (Product) -> Unit,
    onPopularClick: (Long) -> Unit,
    onRecommendedClick: (Long) -> Unit,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
    onPointsClick: (Long) -> Unit,
    formatId: (Int) -> String,
    onPointsChanged: (Boolean) -> Unit,
    isSaleVisible: (Sale, LocalDateTime) -> Boolean,
    formatDate: (Sale, LocalDateTime) -> String
) {
    // Runs on every resume with false. The pull gesture below calls the same callback with true.
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) {
        onPointsChanged(false)
    }

    val scaffoldState = rememberScaffoldState()
    val isRefreshing = state.refreshingData
    // Keyed on the map, so the failures are filtered again only when a map that is not equal to
    // the previous one arrives.
    val wishItemErrors = remember(state.updateProductWishStates) {
        state.updateProductWishStates.filter { it.value.isFailure() }
    }

    // One snackbar per failed wishlist update, offering a retry of the same action
    for ((productId, result) in wishItemErrors) {
        val message = when (result) {
            is WishUpdateResult.AddResult -> stringResource(id = R.string.wishlist_error_add_item)
            is WishUpdateResult.RemoveResult -> stringResource(id = R.string.wishlist_error_remove_item)
        }
        val actionLabel = stringResource(id = R.string.button_try_again)
        // Dismissing calls onPointsClick with the product id, which ShopScreen binds to
        // dismissWishItemError. The retry repeats the failed operation: a failed add calls
        // onPopularClick (addProductToWishlist), and a failed remove calls onRecommendedClick
        // (removeProductFromWishlist).
        AppSnackbar(
            scaffoldState.snackbarHostState,
            true,
            message,
            actionLabel = actionLabel,
            onDismissed = { onPointsClick(productId) },
            onActionPerformed = {
                when (result) {
                    is WishUpdateResult.AddResult -> onPopularClick(productId)
                    is WishUpdateResult.RemoveResult -> onRecommendedClick(productId)
                }
            }
        )
    }

    // The indicator follows refreshingData, so it stays visible until the state reports that
    // refreshing has finished.
    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing),
        onRefresh = { onPointsChanged(true) }
    ) {
        // A failed load offers a retry of what failed; dismissing the snackbar clears the errors.
        AppSnackbar(scaffoldState.snackbarHostState, state.errorOnly || state.hasContentWithError, stringResource(R.string.error_refresh_data),
            actionLabel = stringResource(R.string.button_try_again), onDismissed = onDismiss, onActionPerformed = onRetry)
        // Both kinds of snackbar post to this one scaffoldState host. A null cart count is shown
        // as 0.
        Scaffold(scaffoldState = scaffoldState, topBar = {
            ShopTopBar(state.shoppingCartItemsCount ?: 0, onOpenSearch, onOpenWishlist, onOpenShoppingCart)
        }) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxWidth().padding(padding)
            ) {
                // The loading screen is drawn above the product list, not in its place.
                // ProductListContent is composed in every state.
                if (state.loadingOnly) showLoadingScreen()
                ProductListContent(state, onMenuItemClick, onSaleClick, onProductClick, onRecommendedClick, onPopularClick, formatId, isSaleVisible, formatDate)
            }
        }
    }
}

/**
 * Composables below see only plain callbacks. This function binds most of them to view model
 * methods and builds the two sale-timing lambdas.
 */
@Composable
fun ShopScreen(
    viewModel: ShopViewModel,
    openSearch:  () -> Unit,
    openWishlist:  () -> Unit,
    openShoppingCart:  () -> Unit,
    openMenuItem: (MenuItem2) -> Unit,
    openSale: (Long) -> Unit,
    openProduct: (Product) -> Unit,
) {
    // Each new value emitted by uiState recomposes the whole screen.
    val state by viewModel.uiState.collectAsState()
    val vm = viewModel

    // isSaleVisible uses whole hours left, because integer division floors them. For example,
    // 86399 s gives 23, which is true, and 86400 s gives 24, which is false. A sale that has
    // already ended gives a negative value and also counts as true.
    WishlistContent(
        state = state,
        onOpenSearch = openSearch,
        onOpenWishlist = openWishlist,
        onOpenShoppingCart = openShoppingCart,
        onMenuItemClick = openMenuItem,
        onSaleClick = openSale,
        onProductClick = openProduct,
        onPopularClick = vm::addProductToWishlist,
        onRecommendedClick = vm::removeProductFromWishlist,
        onRetry = vm::onRetryClick,
        onDismiss = vm::dismissFetchingError,
        onPointsClick = vm::dismissWishItemError,
        formatId = vm::parseNumber,
        onPointsChanged = vm::refreshData,
        isSaleVisible = { s, n ->
            (Duration.between(n, s.endDate).seconds / 3600) < 24
        },
        formatDate = { s, n ->
            var rem = Duration.between(n, s.endDate).seconds
            // An ended sale triggers a refresh and is shown as zero time left
            if (rem <= 0L) {
                // Launched in the view model's scope, so the refresh is not tied to this
                // composition. It runs each time the text is formatted while rem is still 0 or
                // below.
                vm.viewModelScope.launch {
                    vm.refreshData(false)
                }
                // Example: 3725 s left gives 62 minutes, so 1 hour, 2 minutes and 5 seconds, and
                // each part goes through formatTwoDigits. Hours wrap at 24, so 90000 s (25 h)
                // gives an hours part of 1.
                rem = 0L
            }
            // Total minutes
            val totalMinutes = rem / 60
            val hours = totalMinutes / 60
            val minutes = totalMinutes % 60
            val seconds = rem % 60
            "${vm.formatTwoDigits(hours % 24)}:${vm.formatTwoDigits(minutes)}:${vm.formatTwoDigits(seconds)}"
        }
    )

}

/**
 * Everything scrolls as one vertical column: the banner, then popular products, then recommended
 * products.
 */
@Composable
fun ProductRecommendations(
    headerMenu: Menu2?,
    sales: List<Sale>,
    popularProducts: List<Product>?,
    recommendedProducts: List<Product>,
    onCategorySelected: (MenuItem2) -> Unit,
    onBannerClick: (Long) -> Unit,
    onWishlistClick: (Product) -> Unit,
    shoppingCartCount: Int,
    onItemClick: (Product) -> Unit,
    pointsFormatter: (Int) -> String,
    modifier: Modifier = Modifier,
    isEndingSoon: (Sale, LocalDateTime) -> Boolean,
    formatDate: (Sale, LocalDateTime) -> String
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState())
    ) {

        // AnimatedVisibility keeps composing its content while it exits. At that point headerMenu
        // is already null, so the inner check renders nothing. It also gives ShopBannerSection a
        // non-null Menu2.
        AnimatedVisibility(visible = headerMenu != null) {
            if (headerMenu != null) {
                // Passes true, so here the sales row depends only on whether the sales list is
                // empty.
                ShopBannerSection(
                    headerMenu = headerMenu,
                    sales = sales,
                    onCategorySelected = onCategorySelected,
                    onBannerClick = { onBannerClick(it) },
                    isSaleVisible = true,
                    isEndingSoon = isEndingSoon,
                    formatDate = formatDate
                )
            }
        }

        // The popular section and its 24 dp spacer appear only when the list is neither null nor
        // empty.
        if (!popularProducts.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(24.dp))
            // Both sections get an empty "see all" action, so tapping it does nothing here.
            ShopItemsSection(
                header = stringResource(id = R.string.shop_popular_products_label),
                items = popularProducts,
                count = shoppingCartCount,
            pointsFormatter = pointsFormatter,
                onItemClick = onItemClick,
                onItemWishlistClick = onWishlistClick,
                onSeeAllClick = {},
                modifier = Modifier.fillMaxWidth()
            )
        }
        Spacer(modifier = Modifier.height(32.dp))
        // The recommended section is always composed, even when its list is empty.
        ShopItemsSection(
            header = stringResource(id = R.string.shop_recommended_products_label),
            items = recommendedProducts,
            count = shoppingCartCount,
            pointsFormatter = pointsFormatter,
            onItemClick = onItemClick,
            onItemWishlistClick = onWishlistClick,
            onSeeAllClick = {},
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * A row of categories, optionally followed by a row of sales.
 */
@Composable
fun ShopBannerSection(
    headerMenu: Menu2,
    sales: List<Sale>,
    onCategorySelected: (MenuItem2) -> Unit,
    onBannerClick: (Long) -> Unit,
    modifier: Modifier = Modifier,
    isSaleVisible: Boolean = false,
    isEndingSoon: (Sale, LocalDateTime) -> Boolean,
    formatDate: (Sale, LocalDateTime) -> String
){

    Column(
        modifier = modifier
    ) {
        // Selecting a category passes the MenuItem2 straight through to onCategorySelected.
        ItemRow(
            headerMenu.items,
            onCategorySelected,
            Modifier.padding(vertical = 8.dp)
        )

        // The sales row needs isSaleVisible to be true and at least one sale. isSaleVisible
        // defaults to false; ProductRecommendations and AnimatedItemContent pass true.
        if (isSaleVisible && sales.isNotEmpty()) {
            // A tap on a sale reaches onBannerClick as the sale's id only.
            SalesRow(
                sales,
                { onBannerClick(it.id) },
                isEndingSoon,
                formatDate
            )
        }
    }
}
