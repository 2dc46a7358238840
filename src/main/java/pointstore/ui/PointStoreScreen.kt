/*
 * Builds the point store screen in Compose. PointStoreContent collects the view model's state and
 * its product paging flows, then passes them and a set of callbacks to PointStoreScaffold, which
 * only renders them. The scaffold stacks a title bar with a cart badge and a divider above three
 * Surfaces, each switched by its own state flag, for the conversion content, the loading view and
 * the error view. User actions come back as lambdas that call the view model. The one exception is
 * the My Points link, which goes through the login bottom sheet wrapped in a TextLinkClickAction.
 */
package pointstore.ui

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import app.login.bottomsheet.showLoginBottomSheet
import app.pointstore.PointsSection
import app.pointstore.PointStoreScreen
import app.ui.AppColors3
import app.ui.components.CartIconButton
import app.ui.Destination
import app.ui.TitleBarWithRightButton
import app.ui.showLoadingScreen
import ui.layout.Surface
import bottomsheet.LegacyBottomSheetFragment
import app.error2.GenericErrorScreen
import app.user.UserDetailsResult
import com.alrovex.client.R
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import com.alrovex.client.commerce.ui.pointstore.PointStoreViewModel
import pointstore.StoreTab
import paging.cache.CacheableLazyPagingItems

@Composable
fun PointStoreContent(
    viewModel: PointStoreViewModel,
    loginBottomSheetViewModel: LoginBottomSheetViewModel,
    legacyBottomSheetViewModel: LegacyBottomSheetViewModel,
    onBackClick: () -> Unit,
    openShoppingCart: () -> Unit,
    openProduct: (data.model.Product) -> Unit,
    showBottomSheet: ((LegacyBottomSheetFragment) -> Unit) -> Unit
) {
    // The context is captured during composition because the toast lambda below needs one when it
    // runs later, outside composition.
    val context = LocalContext.current
    // The state is collected from state, so every update recomposes this screen, including
    // error updates from ErrorStateUpdater.
    val viewState by viewModel.state.collectAsState()
    // pages supplies two flows, pagingFlow and cacheFlow, and both are used below.
    val productsPaging = viewModel.pages
    // The pair's paging and cache flows are collected separately and wrapped together, so the
    // scaffold gets a single source of items.
    val products = CacheableLazyPagingItems(
        productsPaging.pagingFlow.collectAsLazyPagingItems(),
        productsPaging.cacheFlow.collectAsLazyPagingItems()
    )

    // In this mapping, the scaffold's onProductClick becomes PointStoreScreen's onWishlistClick,
    // so wishlist taps show the short toast. openProduct becomes PointStoreScreen's
    // onProductClick.
    PointStoreScaffold(
        state = viewState,
        products = products,
        onBackClick = onBackClick,
        openShoppingCart = openShoppingCart,
        onProductClick = { Toast.makeText(context, "Not implemented yet", Toast.LENGTH_SHORT).show() },
        openProduct = openProduct,
        parseNumber = { viewModel.parseNumber(it) },
        tabChanged = { viewModel.selectTab(it) },
        textLinkClicked = { textLink ->
            // The "My Points" link goes through the login bottom sheet first
            if ((textLink as? Destination.AppDestination)?.destination == PointsSection.MyPoints.name) {
                // In this branch the link reaches the view model only through the sheet's action, after
                // the sheet is dismissed.
                showLoginBottomSheet(
                    isLoggedIn = viewState.userLoggedIn,
                    titleResId = R.string.auth_bottom_sheet_my_points_title,
                    messageResId = R.string.auth_bottom_sheet_my_points_subtitle,
                    loginBottomSheetViewModel = loginBottomSheetViewModel,
                    legacyBottomSheetViewModel = legacyBottomSheetViewModel,
                    showBottomSheet = showBottomSheet,
                    action = TextLinkClickAction(viewModel, textLink)
                )
            } else {
                // Every other link reaches the view model here at once. This includes any
                // Destination that is not an AppDestination, because the safe cast above turns it
                // into null and the comparison fails.
                viewModel.onLinkClick(textLink)
            }
        },
        onRetryClick = viewModel::onRetryClick
    )
}

/**
 * Stateless: everything drawn comes from state and products, and every interaction leaves through
 * the callback parameters.
 */
@Composable
fun PointStoreScaffold(
    state: PointStoreViewState,
    products: CacheableLazyPagingItems<List<data.model.Product>>,
    onBackClick: () -> Unit,
    openShoppingCart: () -> Unit,
    onProductClick: (data.model.Product) -> Unit,
    openProduct: (data.model.Product) -> Unit,
    parseNumber: (Int) -> String,
    tabChanged: (StoreTab) -> Unit,
    textLinkClicked: (Destination) -> Unit,
    onRetryClick: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null cart count is shown as 0.
        TitleBarWithRightButton(
            titleText = stringResource(id = R.string.point_store_title),
            onNavClick = onBackClick,
            rightButton = { CartIconButton(
                count = state.shoppingCartItemsCount ?: 0,
                onClick = openShoppingCart)
            }
        )
        Divider(color = AppColors3.Tertiary.Value, thickness = 0.5.dp)

        // The three Surfaces are switched by separate flags, so more than one can be enabled at
        // once. The content also needs a non-null conversion, or nothing is drawn inside its
        // Surface.
        Surface(enabled = state.hasMoneyToPointsConversion) {
            if (state.moneyToPointsConversion != null) {
                // Points are null unless the user details were loaded.
                PointStoreScreen(
                    pointsBalance = (state.userLoginState as? UserDetailsResult.Success)?.user?.pointsTotal,
                    pagingItems = products,
                    moneyToPointsConversion = state.moneyToPointsConversion,
                    pointsFormatter = parseNumber,
                    selectedTab = state.selectedTab,
                    tabChanged = tabChanged,
                    onWishlistClick = onProductClick,
                    onProductClick = openProduct,
                    onLinkClick = textLinkClicked
                )
            }
        }

        // The loading view is shown while showConversionLoading is true. ErrorStateUpdater clears
        // the loading flag that it is presumably derived from.
        Surface(enabled = state.showConversionLoading) {
            showLoadingScreen()
        }

        // A retry here reaches viewModel::onRetryClick through PointStoreContent.
        Surface(enabled = state.showConversionError) {
            GenericErrorScreen(
                onRetryClick = onRetryClick
            )
        }
    }
}
