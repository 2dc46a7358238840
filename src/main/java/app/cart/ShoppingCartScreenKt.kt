package app.cart

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import app.format.formatCurrency
import app.model2.Price
import app.model.cart.Cart
import app.model.cart.CartItem
import app.snackbar.AppSnackbar
import app.ui.LoadingIndicator
import app.ui.components.TextButton
import app.ui.error.GenericErrorScreen
import app.ui.lifecycle.OnLifecycleEvent
import app.navigation3.Navigable
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.alrovex.client.R
import app.checkout.ShopCheckoutContract
import app.checkout.ShopCheckoutResult
import com.alrovex.client.commerce.ui.shoppingcart.ShoppingCartViewModel
import java.math.BigDecimal

@Composable
fun ShoppingCartScreen(
    state: ShoppingCartViewState,
    onNavigateUp: () -> Unit,
    onFillTheBasketClick: () -> Unit,
    onRetryClick: () -> Unit,
    onOpenProduct: (itemId: Long, productId: Long) -> Unit,
    onQuantityChange: (itemId: Long, quantity: Int) -> Unit,
    onRemove: (Long) -> Unit,
    onCheckoutResult: (ShopCheckoutResult) -> Unit,
    formatPrice: (Int) -> String,
    showBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    onRefresh: (Boolean) -> Unit,
    onDismissItemError: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    // Every resume reloads with false; the user's pull-to-refresh passes true instead.
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) {
        onRefresh(false)
    }
    val scaffoldState = rememberScaffoldState()
    val listState = rememberLazyListState()
    val checkoutLauncher = rememberLauncherForActivityResult(ShopCheckoutContract(), onCheckoutResult)
    // Derives what the screen shows; checkout and errors take precedence over the cart itself.
    val screenState = remember(state) {
        val checkoutState = state.checkoutState
        val error = state.error
        val cart = state.cart
        when {
            checkoutState != null -> CartScreenState.Checkout(checkoutState)
            error != null -> CartScreenState.Error(error)
            // An empty cart is checked before the generic non-null branch, so an empty item list
            // never reaches the content layout.
            cart?.items?.isEmpty() == true -> CartScreenState.Empty
            cart != null -> {
                val shopSettings = state.shopSettings
                val freeShippingState = if (shopSettings != null) {
                    // Remaining is threshold minus cart total, shown only while positive. Example:
                    // threshold 50 and total 32 give Remaining(18, 50); a total of 50 or more
                    // gives Reached.
                    if (shopSettings.shipping.freeShippingThreshold.minus(cart.total).amount > BigDecimal.ZERO) {
                        FreeShippingState.Remaining(
                            shopSettings.shipping.freeShippingThreshold.minus(cart.total),
                            shopSettings.shipping.freeShippingThreshold,
                        )
                    } else {
                        FreeShippingState.Reached
                    }
                } else {
                    // Without shop settings the threshold is unknown, so the free-shipping tip
                    // stays hidden.
                    FreeShippingState.Unknown
                }
                CartScreenState.Content(cart, freeShippingState)
            }
            // Loading shows only when there is no checkout state, error or cart. A reload with a
            // cart already present keeps the cart on screen.
            state.isLoading -> CartScreenState.Loading
            else -> CartScreenState.None
        }
    }
    val refreshingData = state.refreshingData
    val itemsStates = state.itemsStates
    // Only failed updates and removals are kept. Keying on the map recomputes the list whenever
    // item states change.
    val items = remember(itemsStates) {
        itemsStates
            .filter { entry ->
                entry.value is DataState.Update.Failure || entry.value is DataState.Remove.Failure
            }
    }
    // One snackbar per failed item. Dismissing clears that item's error through
    // onDismissItemError.
    items.forEach { (id, dataState) ->
        when (dataState) {
            is DataState.Update.Failure.Error -> {
                // Retry resends the quantity stored in the failure rather than the cart's current
                // quantity.
                AppSnackbar(
                    snackbarHostState = scaffoldState.snackbarHostState,
                    visible = true,
                    message = stringResource(R.string.shopping_cart_error_update_item_quantity),
                    actionLabel = stringResource(R.string.button_try_again),
                    onDismiss = {
                        onDismissItemError(id)
                    },
                    onAction = {
                        onQuantityChange(id, dataState.quantity)
                    },
                )
            }

            is DataState.Remove.Failure -> {
                AppSnackbar(
                    snackbarHostState = scaffoldState.snackbarHostState,
                    visible = true,
                    message = stringResource(R.string.shopping_cart_error_remove_item),
                    actionLabel = stringResource(R.string.button_try_again),
                    onDismiss = {
                        onDismissItemError(id)
                    },
                    onAction = {
                        onRemove(id)
                    },
                )
            }

            else -> {}
        }
    }
    Scaffold(scaffoldState = scaffoldState) {
        // The refresh indicator follows refreshingData, not isLoading.
        SwipeRefresh(
            state = rememberSwipeRefreshState(refreshingData),
            onRefresh = { onRefresh(true) },
        ) {
            Column(modifier = modifier.fillMaxSize()) {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = onNavigateUp) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                )
                // The Checkout state replaces the whole cart body with its own status screen.
                when (screenState) {
                    is CartScreenState.Checkout -> ItemStatus(screenState.checkoutState, onRetryClick)
                    is CartScreenState.Error -> GenericErrorScreen(onRetryClick, screenState.error)
                    CartScreenState.Empty -> EmptyShoppingCart(onFillTheBasketClick)
                    is CartScreenState.Content -> ShoppingCartScreen(
                        listState = listState,
                        cart = screenState.cart,
                        itemsStates = itemsStates,
                        freeShippingState = screenState.freeShippingState,
                        onCheckoutClick = { checkoutLauncher.launch(screenState.cart) },
                        onQuantityChange = onQuantityChange,
                        onRemove = onRemove,
                        onItemClick = { item -> onOpenProduct(item.id, item.productId) },
                        formatPrice = formatPrice,
                        showBottomSheet = showBottomSheet,
                    )
                    CartScreenState.Loading -> LoadingIndicator()
                    // None leaves only the app bar and the swipe-to-refresh container.
                    CartScreenState.None -> {}
                }
            }
        }
    }
}

/**
 * Stateful entry point: collects the view model's UI state and wires its handlers into the
 * stateless screen.
 */
@Composable
fun ShoppingCartScreen(
    viewModel: ShoppingCartViewModel,
    navigateUp: () -> Unit,
    fillTheBasketClick: () -> Unit,
    openProduct: (itemId: Long, productId: Long) -> Unit,
    showBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Recomposes whenever uiState emits a new value.
    val state by viewModel.uiState.collectAsState()

    ShoppingCartScreen(
        state = state,
        onNavigateUp = navigateUp,
        onFillTheBasketClick = fillTheBasketClick,
        onRetryClick = viewModel::onRetryClick,
        onOpenProduct = openProduct,
        onQuantityChange = viewModel::updateItemQuantity,
        onRemove = viewModel::deleteItem,
        onCheckoutResult = viewModel::handleCheckoutResult,
        formatPrice = viewModel::parseNumber,
        showBottomSheet = showBottomSheet,
        onRefresh = viewModel::refreshShoppingCart,
        onDismissItemError = viewModel::dismissItemError,
        modifier = modifier,
    )
}

@Composable
fun FreeShippingTip(threshold: BigDecimal, currency: Price, modifier: Modifier = Modifier) {
    TipLabel(
        text = stringResource(
            R.string.shopping_cart_tip_free_shipping_threshold_label,
            threshold.formatCurrency(currency.currency),
        ),
        modifier = modifier,
    )
}

@Composable
fun ItemStatus(
    state: CheckoutState,
    onRetry: () -> Unit,
) {
    // Any other checkout state renders nothing below the app bar.
    when (state) {
        is CheckoutState.Failure -> GenericErrorScreen(onRetry, state.error)
        CheckoutState.Loading -> LoadingIndicator()
        is CheckoutState.Success -> CheckoutSuccessScreen(state.data)
        else -> {}
    }
}

/**
 * Cart body: optional free-shipping tip, the item list with a header, and a checkout button.
 */
@Composable
fun ShoppingCartScreen(
    listState: LazyListState,
    cart: Cart,
    itemsStates: Map<Long, DataState>,
    freeShippingState: FreeShippingState,
    onCheckoutClick: () -> Unit,
    onQuantityChange: (Long, Int) -> Unit,
    onRemove: (Long) -> Unit,
    onItemClick: (CartItem) -> Unit,
    formatPrice: (Int) -> String,
    showBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        AnimatedVisibility(visible = freeShippingState is FreeShippingState.Remaining) {
            // The repeated type check lets the compiler smart-cast freeShippingState to Remaining.
            if (freeShippingState is FreeShippingState.Remaining) {
                // The tip is given the remaining amount; the threshold Price supplies only the
                // currency used for formatting.
                FreeShippingTip(freeShippingState.remaining.amount, freeShippingState.threshold)
            }
        }
        ShoppingCartList(
            items = cart.items,
            states = itemsStates,
            onItemClick = onItemClick,
            onIncreaseQuantity = { item -> onQuantityChange(item.id, item.quantity + 1) },
            onDecreaseQuantity = { item -> onQuantityChange(item.id, item.quantity - 1) },
            header = { CartHeader(cart) },
            formatPrice = formatPrice,
            modifier = Modifier.weight(1f),
            listState = listState,
            onRemove = { item -> onRemove(item.id) },
            showBottomSheet = showBottomSheet,
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
        ) {
            TextButton(
                text = stringResource(R.string.shopping_cart_action_go_to_checkout),
                onClick = onCheckoutClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            )
        }
    }
}
