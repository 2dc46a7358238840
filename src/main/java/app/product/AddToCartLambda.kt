/*
 * Builds the quantity callback for adding a product to the cart, putting a login prompt in front
 * of the add only for point-store-exclusive products.
 */
package app.product

import app.login.bottomsheet.showLoginBottomSheet
import bottomsheet.LegacyBottomSheetFragment
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import data.model.ProductDetails

@Suppress("FunctionName")
fun AddToCartLambda(
    cartItem: ProductDetails?,
    state: ProductViewState,
    loginViewModel: LoginBottomSheetViewModel,
    legacyViewModel: LegacyBottomSheetViewModel,
    onAuthResult: ((LegacyBottomSheetFragment) -> Unit) -> Unit,
    onSuccess: (Long) -> Unit
): (Long) -> Unit =
    { quantity ->
        if (cartItem?.isPointStoreExclusive == true) {
            // onSuccess is deferred into the action, so whether and when it runs depends on
            // showLoginBottomSheet and state.isLoggedIn.
            showLoginBottomSheet(
                isLoggedIn = state.isLoggedIn,
                titleResId = com.alrovex.client.R.string.auth_bottom_sheet_add_to_shopping_cart_title,
                messageResId = com.alrovex.client.R.string.auth_bottom_sheet_add_to_shopping_cart_subtitle,
                loginBottomSheetViewModel = loginViewModel,
                legacyBottomSheetViewModel = legacyViewModel,
                showBottomSheet = onAuthResult,
                action = { onSuccess(quantity) }
            )
        } else {
            onSuccess(quantity)
        }
    }
