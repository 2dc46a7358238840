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
import app.bottomsheet.showLoginBottomSheet
import app.pointstore.PointStoreLink
import app.pointstore.PointStoreScreen
import app.ui.AppColors
import app.ui.components.CartIconButton
import app.ui.Destination
import app.ui.LoadingIndicator
import app.ui.Surface
import app.ui.TitleBar
import app.ui.bottomsheet.BottomSheetController
import app.ui.error.GenericErrorScreen
import app.user.UserState
import com.alrovex.client.R
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import com.alrovex.client.commerce.ui.pointstore.PointStoreViewModel
import app.pointstore.PointStoreTab
import paging.cache.CacheableLazyPagingItems

@Composable
fun PointStoreContent(
    viewModel: PointStoreViewModel,
    loginBottomSheetViewModel: LoginBottomSheetViewModel,
    legacyBottomSheetViewModel: LegacyBottomSheetViewModel,
    onBackClick: () -> Unit,
    openShoppingCart: () -> Unit,
    openProduct: (data.model.Product) -> Unit,
    showBottomSheet: ((BottomSheetController) -> Unit) -> Unit
) {
    val context = LocalContext.current
    // The state is collected from mutableState, so every update recomposes this screen, including
    // error updates from ErrorStateUpdater.
    val viewState by viewModel.mutableState.collectAsState()
    val productsPaging = viewModel.productsPaging
    // The pair's first and second flows are collected separately and wrapped together, so the
    // scaffold gets a single source of items.
    val products = CacheableLazyPagingItems(
        productsPaging.first.collectAsLazyPagingItems(),
        productsPaging.second.collectAsLazyPagingItems()
    )

    PointStoreScaffold(
        state = viewState,
        products = products,
        onBackClick = onBackClick,
        openShoppingCart = openShoppingCart,
        onProductClick = { Toast.makeText(context, "Not implemented yet", Toast.LENGTH_SHORT).show() },
        openProduct = openProduct,
        parseNumber = { viewModel.parseNumber(it) },
        tabChanged = { viewModel.tabChanged(it) },
        textLinkClicked = { textLink ->
            // The "My Points" link goes through the login bottom sheet first
            if ((textLink as? Destination.AppDestination)?.destination == PointStoreLink.MyPoints.name) {
                // In this branch the link reaches the view model only through onCloseAction, after
                // the sheet is dismissed.
                showLoginBottomSheet(
                    showLoginBottomSheet = viewState.userLoggedIn,
                    title = R.string.auth_bottom_sheet_my_points_title,
                    subtitle = R.string.auth_bottom_sheet_my_points_subtitle,
                    loginBottomSheetViewModel = loginBottomSheetViewModel,
                    legacyBottomSheetViewModel = legacyBottomSheetViewModel,
                    showBottomSheet = showBottomSheet,
                    onCloseAction = TextLinkClickAction(viewModel, textLink)
                )
            } else {
                // Every other link goes straight to the view model, including any destination that
                // is not an app destination.
                viewModel.onTextLinkClick(textLink)
            }
        },
        onRetryClick = viewModel::onRetryClick
    )
}

@Composable
fun PointStoreScaffold(
    state: PointStoreViewState,
    products: CacheableLazyPagingItems<List<data.model.Product>>,
    onBackClick: () -> Unit,
    openShoppingCart: () -> Unit,
    onProductClick: (data.model.Product) -> Unit,
    openProduct: (data.model.Product) -> Unit,
    parseNumber: (Int) -> String,
    tabChanged: (PointStoreTab) -> Unit,
    textLinkClicked: (Destination) -> Unit,
    onRetryClick: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null cart count is shown as 0.
        TitleBar(
            title = stringResource(id = R.string.point_store_title),
            onBackClick = onBackClick,
            rightButton = { CartIconButton(
                quantity = state.shoppingCartItemsCount ?: 0,
                openShoppingCart = openShoppingCart)
            }
        )
        Divider(color = AppColors.Tertiary, thickness = 0.5.dp)

        // Each surface is toggled by its own state flag, and they are laid out in this order:
        // content, loading, error.
        Surface(visible = state.hasMoneyToPointsConversion) {
            // The content is drawn only when the flag is set and a conversion is actually present.
            if (state.moneyToPointsConversion != null) {
                // Points are null unless the user state is Loaded.
                PointStoreScreen(
                    points = (state.userState as? UserState.Loaded)?.user?.points,
                    products = products,
                    moneyToPointsConversion = state.moneyToPointsConversion,
                    parseNumber = parseNumber,
                    storeTab = state.selectedTab,
                    tabChanged = tabChanged,
                    onProductClick = onProductClick,
                    openProduct = openProduct,
                    textLinkClicked = textLinkClicked
                )
            }
        }

        Surface(visible = state.showConversionLoading) {
            LoadingIndicator()
        }

        Surface(visible = state.showConversionError) {
            // Retry is handed to the view model; this screen keeps no retry state.
            GenericErrorScreen(
                onRetry = onRetryClick
            )
        }
    }
}
