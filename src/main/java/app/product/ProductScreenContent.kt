package app.product

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import bottomsheet.LegacyBottomSheetFragment
import app.navigation3.Navigable
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import data.model.Product
import data.model.ProductDetails
import data.model.ProductVariant

/**
 * A wrapper class for the main product screen content.
 *
 * This class encapsulates all the state and callbacks needed to render the product details body.
 *
 * @property state The current UI state of the product screen
 * @property sheetState State for the bottom sheet
 * @property scope Pager state
 * @property onBack Callback to navigate back
 * @property onRetry Callback to retry loading data
 * @property onVariantSelected Callback when a product variant is selected
 * @property onLoginClick Callback when login button is clicked
 * @property onAddToWishlist Callback when add to wishlist button is clicked
 * @property onCartClick Callback when cart button is clicked
 * @property onIdSelected Callback taking an id
 * @property onCartUpdate Callback taking an id and a string
 * @property flagState Flag that is set to true by the body's callback
 * @property onSelect Callback for a selection flag of true
 * @property onDeselect Callback for a selection flag of false
 * @property onItemClick Callback when a product is clicked in the list
 * @property intToString Function to convert integer to string
 * @property content Handler receiving bottom sheet content
 * @property cartItem Product details for cart
 * @property loginViewModel ViewModel for login bottom sheet
 * @property legacyViewModel ViewModel for legacy bottom sheet
 * @property onAuthResult Callback for authentication result
 * @property onSuccess Callback for successful authentication
 */
class ProductScreenContent(
    private val state: ProductViewState,
    private val sheetState: ModalBottomSheetState,
    private val scope: PagerState,
    private val onBack: () -> Unit,
    private val onRetry: () -> Unit,
    private val onVariantSelected: (ProductVariant) -> Unit,
    private val onLoginClick: () -> Unit,
    private val onAddToWishlist: () -> Unit,
    private val onCartClick: () -> Unit,
    private val onIdSelected: (Long) -> Unit,
    private val onCartUpdate: (Long, String) -> Unit,
    private val flagState: MutableState<Boolean>,
    private val onSelect: (Long) -> Unit,
    private val onDeselect: (Long) -> Unit,
    private val onItemClick: (Product) -> Unit,
    private val intToString: (Int) -> String,
    private val content: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    private val cartItem: ProductDetails?,
    private val loginViewModel: LoginBottomSheetViewModel,
    private val legacyViewModel: LegacyBottomSheetViewModel,
    private val onAuthResult: ((LegacyBottomSheetFragment) -> Unit) -> Unit,
    private val onSuccess: (Long) -> Unit,
) {
    /**
     * Composable function that renders the product screen content.
     *
     * Delegates to ProductDetailsBody, creating the add to cart callback with
     * the AddToCartLambda class and remembering the remaining callbacks by their inputs.
     */
    @Composable
    operator fun invoke() {
        // AddToCartLambda is not remembered, so every recomposition passes a fresh instance built
        // from the current state and cartItem. The other wrappers are remembered with their inputs
        // as keys: the same instance is reused across recompositions and rebuilt only when a key
        // changes, so none of them keeps an outdated callback. SelectionChangeHandler is keyed on
        // both onSelect and onDeselect, so a change to either one replaces it. initLegacyAd is
        // keyed on flagState; invoking it sets that state to true, and a different MutableState
        // object yields a new action writing to the new one. intToString, content and the plain
        // callbacks are passed as received, without wrapping. All arguments are named, so their
        // order here does not matter.
        ProductDetailsBody(
            uiState = state,
            sheetState = sheetState,
            scope = scope,
            onBack = onBack,
            onRetry = onRetry,
            onAddToCart = AddToCartLambda(
                cartItem = cartItem,
                state = state,
                loginViewModel = loginViewModel,
                legacyViewModel = legacyViewModel,
                onAuthResult = onAuthResult,
                onSuccess = onSuccess,
            ),
            onVariantSelected = onVariantSelected,
            onLoginClick = onLoginClick,
            onAddToWishlist = onAddToWishlist,
            onCartClick = onCartClick,
            onIdSelected = remember(onIdSelected) { ItemIdForwardLambda(onIdSelected) },
            onCartUpdate = remember(onCartUpdate) { CartUpdateForwardLambda(onCartUpdate) },
            initLegacyAd = remember(flagState) { FlagResetAction(flagState) },
            onSelectionChanged = remember(onSelect, onDeselect) { SelectionChangeHandler(onSelect, onDeselect) },
            onItemClick = remember(onItemClick) { ItemClickForwarder(onItemClick) },
            intToString = intToString,
            content = content
        )
    }
}
