/*
 * Renders the point store. Back pops the stack, the cart button pushes ShoppingCartRoute, product
 * taps push a product route, and bottom sheets go through the NavigationController. The screen
 * also takes login and legacy bottom-sheet view models from Hilt.
 */
package app.menu.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.hilt.navigation.compose.hiltViewModel
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import com.alrovex.client.commerce.ui.pointstore.PointStoreViewModel
import pointstore.ui.PointStoreContent
import app.navigation3.LocalNavigator
import app.navigation3.NavRoot
import app.navigation3.Route

class PointStoreScreen(
    val navigator: NavController,
    val route: NavRoot
) {
    @Composable
    operator fun invoke(
        entry: NavBackStackEntry
    ) {
        // This NavigationController comes from the composition and is used here only for bottom
        // sheets, apart from the NavController that drives the back stack.
        val navigationController = LocalNavigator.current
        // Sheet requests are launched in this composition-bound scope, so any that are still
        // pending are cancelled when the screen leaves composition.
        val scope = rememberCoroutineScope()
        val viewModel = hiltViewModel<PointStoreViewModel>()
        val bottomSheetViewModel = hiltViewModel<LoginBottomSheetViewModel>()
        val legacyBottomSheetViewModel = hiltViewModel<LegacyBottomSheetViewModel>()
        PointStoreContent(
            viewModel = viewModel,
            loginBottomSheetViewModel = bottomSheetViewModel,
            legacyBottomSheetViewModel = legacyBottomSheetViewModel,
            onBackClick = { navigator.popBackStack() },
            openShoppingCart = { navigator.navigate(Route.ShoppingCartRoute.buildUrl(route)) },
            openProduct = ProductSelectedHandler(navigator, route),
            showBottomSheet = AddPointStoreCallback(scope, navigationController)
        )
    }
}
