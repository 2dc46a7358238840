/*
 * Renders the shopping cart screen in Compose. The view-model overload collects uiState and passes
 * it, with its callbacks, to the stateless overload. The stateless overload turns that state into
 * one ShoppingCartScreenState, shows a retry snackbar for each failed item, and draws the matching
 * content inside a swipe-to-refresh Scaffold. The cart-content overload stacks the free-shipping
 * tip, the item list with its summary and a checkout button. Checkout goes through an
 * activity-result launcher whose result returns through onCheckoutResult.
 */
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
import app.format2.formatCurrency
import app.model2.Price
import app.cart2.ShoppingCart
import app.cart2.ShoppingCartItem
import app.error2.GenericErrorScreen
import app.ui.TextButton
import app.ui.showLoadingScreen
import app.ui.snackbar.AppSnackbar
import app.ui.lifecycle.OnLifecycleEvent
import app.navigation3.Navigable
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.alrovex.client.R
import app.checkout.ShopCheckoutContract
import app.checkout.ShopCheckoutParams
import app.dialog.MessageCardRes
import app.checkout.ShopCheckoutResult
import com.alrovex.client.commerce.ui.shoppingcart.ShoppingCartViewModel
import java.math.BigDecimal

/**
 * Stateless screen: every piece of data comes from state, and every user action is reported
 * through a callback, so this function never changes the cart itself.
 */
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
    // Calls onRefresh(false) each time OnLifecycleEvent delivers ON_RESUME, while the pull gesture
    // below passes true, so the receiver can tell the two sources apart.
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) {
        onRefresh(false)
    }
    // The snackbars below post to this state's host, so they appear inside the Scaffold that uses
    // the same state.
    val scaffoldState = rememberScaffoldState()
    val listState = rememberLazyListState()
    // Created on every composition, not only when the cart is shown, so the launcher stays
    // registered and a checkout result still reaches onCheckoutResult after the screen switches to
    // CheckoutResult.
    val checkoutLauncher = rememberLauncherForActivityResult(ShopCheckoutContract(), onCheckoutResult)
    // Derives what the screen shows; checkout and errors take precedence over the cart itself.
    val screenState = remember(state) {
        // Copying the properties into locals lets the null checks in the when smart-cast them.
        val checkoutState = state.checkoutState
        val error = state.error
        val cart = state.cart
        // Branches are tried in order, so a state holding both an error and a cart yields
        // ErrorResult, and isLoading matters only when checkoutState, error and cart are all null.
        when {
            checkoutState != null -> ShoppingCartScreenState.CheckoutResult(checkoutState)
            error != null -> ShoppingCartScreenState.ErrorResult(error)
            // An empty item list maps to Loading, which the render step draws as the empty-cart
            // card. A null cart makes the comparison with true false, so it falls through.
            cart?.items?.isEmpty() == true -> ShoppingCartScreenState.Loading
            cart != null -> {
                val shopSettings = state.shopSettings
                // Without shop settings the tip state is Unavailable, and the tip stays hidden
                // just as it does for Available.
                val freeShippingState = if (shopSettings != null) {
                    // Missing is threshold minus the items' cost, shown only while positive. Example:
                    // threshold 50 and cost 32 give Missing(18, 50); a cost of 50 or more
                    // gives Available.
                    if (shopSettings.shipping.freeShippingThreshold.subtract(cart.itemsCost).value > BigDecimal.ZERO) {
                        FreeShippingState.Missing(
                            shopSettings.shipping.freeShippingThreshold.subtract(cart.itemsCost),
                            shopSettings.shipping.freeShippingThreshold,
                        )
                    } else {
                        FreeShippingState.Available
                    }
                } else {
                    FreeShippingState.Unavailable
                }
                ShoppingCartScreenState.Cart(cart, freeShippingState)
            }
            // Hidden draws the full loading screen, used only while no cart has arrived yet.
            state.isLoading -> ShoppingCartScreenState.Hidden
            else -> ShoppingCartScreenState.Initial
        }
    }
    val refreshingData = state.refreshingData
    val itemsStates = state.itemsStates
    // Keeps only items whose last update or removal failed. The remember key is compared by
    // equality, so the filter runs again only when the map's contents change.
    val items = remember(itemsStates) {
        itemsStates
            .filter { entry ->
                entry.value is CartState.Loaded.Error || entry.value is CartState.Result.Failure
            }
    }
    // Each failed item gets its own AppSnackbar on the shared host. Error states other than
    // Loaded.Error.Unknown and Result.Failure reach the empty else branch.
    items.forEach { (id, dataState) ->
        when (dataState) {
            is CartState.Loaded.Error.Unknown -> {
                // Retry sends the quantity kept in the error state back through onQuantityChange,
                // and dismissing clears the item's error through onDismissItemError.
                AppSnackbar(
                    snackbarHostState = scaffoldState.snackbarHostState,
                    show = true,
                    message = stringResource(R.string.shopping_cart_error_update_item_quantity),
                    actionLabel = stringResource(R.string.button_try_again),
                    onDismissed = {
                        onDismissItemError(id)
                    },
                    onActionPerformed = {
                        onQuantityChange(id, dataState.quantity)
                    },
                )
            }

            is CartState.Result.Failure -> {
                // Retry calls onRemove again for the same item id.
                AppSnackbar(
                    snackbarHostState = scaffoldState.snackbarHostState,
                    show = true,
                    message = stringResource(R.string.shopping_cart_error_remove_item),
                    actionLabel = stringResource(R.string.button_try_again),
                    onDismissed = {
                        onDismissItemError(id)
                    },
                    onActionPerformed = {
                        onRemove(id)
                    },
                )
            }

            else -> {}
        }
    }
    Scaffold(scaffoldState = scaffoldState) {
        // refreshingData drives the pull indicator, and a user pull always reports
        // onRefresh(true).
        SwipeRefresh(
            state = rememberSwipeRefreshState(refreshingData),
            onRefresh = { onRefresh(true) },
        ) {
            // The caller's modifier is applied to this Column, not to the Scaffold.
            Column(modifier = modifier.fillMaxSize()) {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = onNavigateUp) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                )
                // Every variant keeps the app bar above it. Only the Cart variant uses listState,
                // and the state is remembered outside the when, so scroll position survives a
                // switch to another variant and back.
                when (screenState) {
                    is ShoppingCartScreenState.CheckoutResult -> ItemStatus(screenState.fetchState, onRetryClick)
                    is ShoppingCartScreenState.ErrorResult -> GenericErrorScreen(onRetryClick)
                    // Shows the empty-cart card, whose button calls onFillTheBasketClick.
                    ShoppingCartScreenState.Loading -> MessageCardRes(
                        titleRes = R.string.shopping_cart_empty_title_label,
                        messageRes = R.string.shopping_cart_empty_message_label,
                        iconRes = R.drawable.ico_cart_empty,
                        buttonTextRes = R.string.shopping_cart_empty_action_fill_basket,
                        onButtonClick = onFillTheBasketClick,
                    )
                    is ShoppingCartScreenState.Cart -> ShoppingCartScreen(
                        listState = listState,
                        cart = screenState.shoppingCart,
                        itemsStates = itemsStates,
                        freeShippingState = screenState.freeShippingState,
                        onCheckoutClick = { checkoutLauncher.launch(ShopCheckoutParams(screenState.shoppingCart.checkoutUrl)) },
                        onQuantityChange = onQuantityChange,
                        onRemove = onRemove,
                        onItemClick = { item -> onOpenProduct(item.id, item.productId) },
                        formatPrice = formatPrice,
                        showBottomSheet = showBottomSheet,
                    )
                    // Shows the loading screen while Hidden is active.
                    ShoppingCartScreenState.Hidden -> showLoadingScreen()
                    // Initial leaves only the app bar and the swipe-to-refresh container.
                    ShoppingCartScreenState.Initial -> {}
                }
            }
        }
    }
}

/**
 * Connects ShoppingCartViewModel to the stateless screen, so every action goes to a view-model
 * method through a method reference.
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
    // collectAsState recomposes the screen on each new uiState value.
    val state by viewModel.uiState.collectAsState()

    // formatPrice is bound to parseNumber and is later passed to the item list as its points
    // formatter.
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

/**
 * Formats the amount with the currency taken from the given Price and inserts it into the
 * threshold tip text.
 */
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

/**
 * Maps a CheckoutState to a failure screen with retry, the loading screen, or the order
 * confirmation built from the success details.
 */
@Composable
fun ItemStatus(
    state: CheckoutState,
    onRetry: () -> Unit,
) {
    when (state) {
        is CheckoutState.Failure -> GenericErrorScreen(onRetry)
        CheckoutState.Loading -> showLoadingScreen()
        is CheckoutState.Success -> OrderConfirmation(state.details)
    }
}

/**
 * Cart-content overload. It sends each quantity change as the current quantity plus or minus one
 * with no bound, so a quantity of 1 minus one sends 0 to onQuantityChange.
 */
@Composable
fun ShoppingCartScreen(
    listState: LazyListState,
    cart: ShoppingCart,
    itemsStates: Map<Long, CartState>,
    freeShippingState: FreeShippingState,
    onCheckoutClick: () -> Unit,
    onQuantityChange: (Long, Int) -> Unit,
    onRemove: (Long) -> Unit,
    onItemClick: (ShoppingCartItem) -> Unit,
    formatPrice: (Int) -> String,
    showBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // Animates the tip in or out when the state moves into or out of Missing, for example when
        // the items' cost reaches the threshold.
        AnimatedVisibility(visible = freeShippingState is FreeShippingState.Missing) {
            // The repeated type check lets the compiler smart-cast freeShippingState to Missing.
            if (freeShippingState is FreeShippingState.Missing) {
                // The tip is given the missing amount; the threshold Price supplies only the
                // currency used for formatting.
                FreeShippingTip(freeShippingState.missing.value, freeShippingState.freeThreshold)
            }
        }
        // The more button opens the item's sheet, whose actions open the product or remove it.
        ShoppingCartItemList(
            items = cart.items,
            itemsStates = itemsStates,
            onItemClick = onItemClick,
            onQuantityPlusClick = { item -> onQuantityChange(item.id, item.quantity + 1) },
            onQuantityMinusClick = { item -> onQuantityChange(item.id, item.quantity - 1) },
            summaryContent = {
                CartSummary(cart.pointsToEarn, cart.shippingDetails.price, CheckoutState2.Summary(cart.totalCostWithShipping))
            },
            pointsFormatter = formatPrice,
            modifier = Modifier.weight(1f),
            lazyListState = listState,
            onShowMoreClick = { item ->
                showBottomSheet { sheet -> BottomSheetContent({ _, _ -> onItemClick(item) }, item, onRemove)(this, sheet) }
            },
        )
        // The list above takes the remaining height with weight(1f), so this white box and its
        // checkout button stay at the bottom of the column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
        ) {
            // A tap calls onCheckoutClick, which in the stateless screen launches checkout with
            // the cart's checkoutUrl.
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
