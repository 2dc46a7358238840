/*
 * Builds the product page. ProductScreen collects the view model's state and turns the view
 * model's actions and the navigation lambdas into callbacks for ProductScreenContent.
 * ProductDetailsBody lays out the page from one ProductViewState snapshot. The body keeps the
 * chosen quantity and each section's expanded flag as local Compose state. The selected variant,
 * the cart count and the loading, error and validity flags come from the view model's state.
 */
package app.product

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.activity.SheetRequestHandler
import app.error2.GenericErrorScreen
import app.navigation3.LocalNavigator
import app.navigation3.Navigable
import app.ui.AppTypography
import app.ui.TitleBarWithRightButton
import app.ui.components.CartIconButton
import app.ui.showLoadingScreen
import com.alrovex.client.R
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import com.alrovex.client.commerce.ui.product.ProductViewModel
import data.model.Product
import data.model.ProductDetails
import data.model.ProductVariant
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The product destination: collects the view model's state and hands it, with the navigation
 * callbacks, to ProductScreenContent. Work started from the screen runs in viewModelScope.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProductScreen(
    viewModel: ProductViewModel,
    loginBottomSheetViewModel: LoginBottomSheetViewModel,
    legacyBottomSheetViewModel: LegacyBottomSheetViewModel,
    clearBackStack: () -> Unit,
    navigateToCart: () -> Unit,
    navigateToProductReviews: (Long) -> Unit,
    navigateToProductGallery: (Long, String) -> Unit,
    navigateToProductDetails: (Product) -> Unit,
    content: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    launchFullScreenPdf: (Uri) -> Unit,
) {
    // state is a delegated local, so a lambda below that reads it gets the collected value current
    // when the lambda runs.
    val state by viewModel.state.collectAsState()
    // Retry, wishlist changes and add-to-cart are launched here, so they keep running after the
    // screen leaves the composition and end only when the view model is cleared.
    val scope = viewModel.viewModelScope
    // The pager reads its page count from galleryUrls.size through a lambda, and the bottom sheet
    // starts hidden. A chosen variant is copied into the view model's mutableState, and the rest
    // of the state stays unchanged. onSuccess converts the quantity with toInt for the discount.
    // It tracks the add-to-cart only when details are loaded, then launches add-to-cart with the
    // selected variant's id, or with null when no variant is chosen.
    ProductScreenContent(
        state = state,
        sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
        scope = rememberPagerState { state.galleryUrls.size },
        onBack = clearBackStack,
        onRetry = { scope.launch { onRetryClickCoroutine(viewModel) } },
        onVariantSelected = { variant -> viewModel.mutableState.update { it.copy(selectedVariant = variant) } },
        onLoginClick = UnitCallback,
        onAddToWishlist = UnitCallback,
        onCartClick = navigateToCart,
        onIdSelected = navigateToProductReviews,
        onCartUpdate = navigateToProductGallery,
        flagState = remember { mutableStateOf(false) },
        onSelect = { id -> scope.launch { viewModel.stockChecker.wishlistRepository.addToWishlist(id) } },
        onDeselect = { id -> scope.launch { viewModel.removeProductFromWishlist(id) } },
        onItemClick = navigateToProductDetails,
        intToString = IntToStringMapper,
        content = content,
        cartItem = state.productDetails,
        loginViewModel = loginBottomSheetViewModel,
        legacyViewModel = legacyBottomSheetViewModel,
        onAuthResult = SheetRequestHandler(rememberCoroutineScope(), LocalNavigator.current),
        onSuccess = { quantity ->
            viewModel.applyQuantityDiscount(quantity.toInt())
            state.productDetails?.let { viewModel.trackAddToCart(it, state.selectedVariant) }
            scope.launch { addToCartSuspend(viewModel, state.selectedVariant?.id) }
        },
    )()
}

/**
 * The product page body: a title bar with the cart button, then the name, the reviews and user
 * gallery links, the variant picker, the price and add-to-basket block, the quantity
 * discounts, the attributes and the alternatives. Until details arrive it shows the loading
 * screen, or the error screen with retry once loading has failed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProductDetailsBody(
    uiState: ProductViewState,
    sheetState: ModalBottomSheetState,
    scope: PagerState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onAddToCart: (Long) -> Unit,
    onVariantSelected: (ProductVariant) -> Unit,
    onLoginClick: () -> Unit,
    onAddToWishlist: () -> Unit,
    onCartClick: () -> Unit,
    onIdSelected: (ProductDetails) -> Unit,
    onCartUpdate: (ProductDetails) -> Unit,
    initLegacyAd: () -> Unit,
    onSelectionChanged: (Long, Boolean) -> Unit,
    onItemClick: (Product) -> Unit,
    intToString: (Int) -> String,
    content: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    modifier: Modifier = Modifier,
) {
    // productDetails stays null until details load, and the when below uses it to choose between
    // the error screen, the loading screen and the page.
    val productDetails = uiState.productDetails
    // quantity takes uiState.quantity only once, after which the minus and plus buttons change it
    // locally. remember has no key, so a later uiState.quantity doesn't reset it. Example: with
    // uiState.quantity 1, two plus taps make 3, and add to basket passes 3L.
    var quantity by remember { mutableStateOf(uiState.quantity) }
    Column(modifier) {
        // The title stays empty until details exist, and the cart badge shows 0 while
        // shoppingCartItemsCount is null.
        TitleBarWithRightButton(
            titleText = productDetails?.name.orEmpty(),
            onNavClick = onBack,
            rightButton = { CartIconButton(count = uiState.shoppingCartItemsCount ?: 0, onClick = onCartClick) },
        )
        // The error case is checked first, so a failed load with no details shows the error screen
        // with retry instead of the loading screen. Once details exist, the page is shown whatever
        // the error flag says.
        when {
            productDetails == null && uiState.showDetailsError -> GenericErrorScreen(onRetry)
            productDetails == null -> showLoadingScreen()
            else -> LazyColumn {
                // The name, links, variant picker, price block and discount table share one list
                // item, so they scroll as one block.
                item {
                    Column(Modifier.padding(16.dp)) {
                        Text(productDetails.name, style = AppTypography.sectionTitle)
                        ArrowIcon(onClick = { onIdSelected(productDetails) }) {
                            Text(stringResource(R.string.reviews_action_bar_label))
                        }
                        ArrowIcon(onClick = { onCartUpdate(productDetails) }) {
                            Text(stringResource(R.string.user_gallery_list_action_bar_title_label))
                        }
                        // A null variant list counts as empty, and then no picker row is drawn.
                        val variants = productDetails.productVariants.orEmpty()
                        if (variants.isNotEmpty()) {
                            // A tap hands content a sheet that VariantBottomSheet builds with the
                            // Navigable the sheet host passes in. The label shows the selected
                            // variant's name, or the first variant's optionName before any variant
                            // is chosen.
                            ArrowIcon(onClick = { content { VariantBottomSheet(variants, it, onVariantSelected) } }) {
                                Text(uiState.selectedVariant?.name ?: variants.first().optionName)
                            }
                        }
                        // Minus is enabled only above 1, so it can't take the quantity below 1,
                        // and plus has no upper limit here. hasError shows whenever the state
                        // marks the quantity invalid.
                        ProductDetailsContent(
                            productDetails = productDetails,
                            pointsToEarn = productDetails.pointsToEarn,
                            quantity = quantity,
                            onQuantityMinusClick = { quantity-- },
                            onQuantityPlusClick = { quantity++ },
                            onAddToBasketClick = { onAddToCart(quantity.toLong()) },
                            pointsFormatter = intToString,
                            isAddingToBasket = uiState.addToShoppingCartLoading,
                            isQuantityMinusEnabled = quantity > 1,
                            isAddToBasketEnabled = uiState.canAddToCart,
                            hasError = !uiState.isQuantityValid,
                        )
                        // The discount table is drawn only when the product has at least one
                        // discount.
                        if (productDetails.discounts.isNotEmpty()) DiscountTable(productDetails.discounts)
                    }
                }
                item {
                    // Each expandable section keeps its own flag inside its item, starts
                    // collapsed, and its toggle lambda flips the flag.
                    var attributesExpanded by remember { mutableStateOf(false) }
                    Attributes(productDetails.attributes, productDetails.filters, attributesExpanded, { attributesExpanded = !attributesExpanded })
                }
                // The alternatives item is left out of the list when there are none. An
                // alternative's wishlist toggle calls onSelectionChanged with its id and the
                // opposite of its current isOnWishlist.
                if (productDetails.alternatives.isNotEmpty()) item {
                    var alternativesExpanded by remember { mutableStateOf(false) }
                    AlternativesSection(
                        productDetails.alternatives, alternativesExpanded, { alternativesExpanded = !alternativesExpanded }, onItemClick,
                        { onSelectionChanged(it.id, !it.isOnWishlist) }, productDetails.pointsToEarn, intToString,
                    )
                }
            }
        }
    }
}
