package app.menu.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.navigation3.Destination.ShopRoute
import app.navigation3.Route
import app.returntoshop.ReturnToShopScreen

/**
 * Both exits pop the existing back stack; neither pushes a new destination.
 */
@Composable
fun ScreenContentWithBack(
    navController: NavController,
    route: Route,
) {
    ReturnToShopScreen(
        navigateBack     = navController::popBackStack,

        // Returns to the shop destination without removing it from the back stack.
        navigateToShop = { navController.popBackStack(ShopRoute.buildUrl(route), false) },

    )
}
