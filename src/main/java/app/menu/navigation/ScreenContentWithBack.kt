package app.menu.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.deleteaccount.ui.showDeleteAccountScreen
import app.navigation3.NavRoot
import app.navigation3.Route.ShopRoute

/**
 * Both exits pop the existing back stack; neither pushes a new destination.
 */
@Composable
fun ScreenContentWithBack(
    navController: NavController,
    root: NavRoot,
) {
    showDeleteAccountScreen(
        navigateUp     = { navController.popBackStack() },

        // Returns to the shop destination without removing it from the back stack.
        openShop = { navController.popBackStack(ShopRoute.buildUrl(NavRoot.ShopRoot), false) },

    )
}
