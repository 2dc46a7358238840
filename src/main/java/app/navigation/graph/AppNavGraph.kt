/*
 * Builds the app's navigation host with two nested graphs, one under ShopRoot and one under
 * MenuRoot. Each graph registers its screens by turning a route object into a URL with buildUrl
 * and that graph's root. The host opens on the Shop graph, and each nested graph opens on its
 * root's startScreen. The one navController and displayBottomSheet callback passed in are handed
 * to every screen and helper that needs them. The commerce, wishlist and extra destination helpers
 * run in both graphs with that graph's root, so those screens are registered once per root.
 */
package app.navigation.graph

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.menu.navigation.AccountMenuHost
import app.menu.navigation.ChangePasswordScreen
import app.menu.navigation.DeleteAccountScreen
import app.menu.navigation.MenuScreenContent
import app.menu.navigation.MyAddressesScreen
import app.menu.navigation.DorreDorScreen
import app.menu.navigation.MyOrdersScreen
import app.menu.navigation.MyPointsScreen
import app.menu.navigation.NotificationsScreenContent
import app.menu.navigation.OrderPreviewScreen
import app.menu.navigation.PersonalInformationScreen
import app.menu.navigation.PointStoreScreen
import app.menu.navigation.ScreenContentWithBack
import app.menu.navigation.UserAddressAddScreen
import app.menu.navigation.UserAddressEditScreen
import app.navigation2.addCommerceDestinations
import app.navigation2.addExtraDestinations
import app.navigation2.addWishlistDestination
import app.navigation3.Route.AccountDeletionConfirmationRoute
import app.navigation3.Route.AccountSettingsRoute
import app.navigation3.Route.AddAddressRoute
import app.navigation3.Route.CategoryRoute
import app.navigation3.Route.ChangePasswordRoute
import app.navigation3.Route.DeleteAccountRoute
import app.navigation3.Route.EditAddressRoute
import app.navigation3.NavRoot.MenuRoot
import app.navigation3.Route.MenuRoute
import app.navigation3.Route.MyAddressesRoute
import app.navigation3.Route.DorreDorRoute
import app.navigation3.Route.MyOrdersRoute
import app.navigation3.Route.MyPointsRoute
import app.navigation3.Navigable
import app.navigation3.Route.NotificationSettingsRoute
import app.navigation3.Route.OrderRoute
import app.navigation3.Route.PersonalInformationRoute
import app.navigation3.Route.PointStoreRoute
import app.navigation3.Route.ProductSearchRoute
import app.navigation3.Route.SaleRoute
import app.navigation3.NavRoot.ShopRoot
import app.navigation3.Route.ShopRoute
import app.navigation4.ProductSearchScreenContent
import app.navigation4.SaleScreenContent
import app.navigation4.SaleScreenContentCategory
import app.navigation4.ShopScreenContent
import com.alrovex.client.commerce.ui.category.CategoryScreenArguments
import com.alrovex.client.commerce.ui.pointstore.PointStoreScreenArguments
import com.alrovex.client.commerce.ui.sale.SaleScreenArguments
import com.alrovex.client.menu.ui.order.preview.OrderPreviewScreenArguments
import com.alrovex.client.menu.ui.settings.address.modify.edit.UserAddressEditScreenArguments

/**
 * Runs in composition. Every destination and helper below gets this same navController, so a
 * navigate call from any screen acts on this host's back stack.
 */
@Composable
fun buildNavGraph(
    navController: NavHostController,
    displayBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
) {
    // startDestination names the first nested graph's route, so on launch the host opens that
    // graph's own start screen, not a single composable.
    NavHost(navController = navController, startDestination = ShopRoot.route) {
        // The start destination is built with the same buildUrl(ShopRoot) call as the routes
        // below, so it can match one registered here or by the helpers; the Navigation library
        // rejects a start destination that is not in the graph.
        navigation(
            startDestination = ShopRoot.startScreen.buildUrl(ShopRoot),
            route = ShopRoot.route,
        ) {
            composable(ShopRoute.buildUrl(ShopRoot)) { ShopScreenContent(navController = navController, root = ShopRoot) }
            composable(ProductSearchRoute.buildUrl(ShopRoot)) { ProductSearchScreenContent(navController = navController, root = ShopRoot) }
            // arguments declares the typed navigation arguments this destination reads from its
            // URL; the category screen also gets displayBottomSheet, while the sale screen after
            // it does not.
            composable(
                CategoryRoute.buildUrl(ShopRoot),
                arguments = CategoryScreenArguments.navArguments,
            ) { SaleScreenContentCategory(navController = navController, displayBottomSheet = displayBottomSheet, root = ShopRoot) }
            composable(
                SaleRoute.buildUrl(ShopRoot),
                arguments = SaleScreenArguments.navArguments,
            ) { SaleScreenContent(navController = navController, root = ShopRoot) }

            // Called with the current root in both graphs, so the commerce destinations are
            // registered again under MenuRoot.
            addCommerceDestinations(ShopRoot, navController, displayBottomSheet)

            addExtraDestinations(ShopRoot, navController, displayBottomSheet)

            addWishlistDestination(ShopRoot, navController, displayBottomSheet)
        }

        navigation(
            startDestination = MenuRoot.startScreen.buildUrl(MenuRoot),
            route = MenuRoot.route,
        ) {
            composable(MenuRoute.buildUrl(MenuRoot)) { MenuScreenContent(navController = navController, root = MenuRoot) }
            // Screens written as factories are built with the controller and the root, then
            // invoked with it, this destination's NavBackStackEntry.
            composable(DorreDorRoute.buildUrl(MenuRoot)) { DorreDorScreen(navigator = navController, route = MenuRoot)(it) }
            composable(MyOrdersRoute.buildUrl(MenuRoot)) { MyOrdersScreen(route = MenuRoot, navigator = navController)(it) }
            composable(
                OrderRoute.buildUrl(MenuRoot),
                arguments = OrderPreviewScreenArguments.navArguments,
            ) { OrderPreviewScreen(navController = navController, root = MenuRoot) }
            composable(MyPointsRoute.buildUrl(MenuRoot)) { MyPointsScreen(navController = navController, root = MenuRoot) }
            // In this graph only this screen and the two address screens get displayBottomSheet
            // directly, under the parameter name content or displayBottomSheet.
            composable(PersonalInformationRoute.buildUrl(MenuRoot)) { PersonalInformationScreen(navController = navController, content = displayBottomSheet) }
            composable(MyAddressesRoute.buildUrl(MenuRoot)) { MyAddressesScreen(navController = navController, displayBottomSheet = displayBottomSheet, root = MenuRoot) }
            composable(AccountSettingsRoute.buildUrl(MenuRoot)) { AccountMenuHost(navController = navController, root = MenuRoot) }
            composable(NotificationSettingsRoute.buildUrl(MenuRoot)) { NotificationsScreenContent(navController = navController) }
            composable(ChangePasswordRoute.buildUrl(MenuRoot)) { ChangePasswordScreen(navigator = navController)(it) }
            composable(DeleteAccountRoute.buildUrl(MenuRoot)) { DeleteAccountScreen(navigator = navController, route = MenuRoot)(it) }
            // The deletion confirmation route shows the generic ScreenContentWithBack composable.
            composable(AccountDeletionConfirmationRoute.buildUrl(MenuRoot)) { ScreenContentWithBack(navController = navController, root = MenuRoot) }
            composable(AddAddressRoute.buildUrl(MenuRoot)) { UserAddressAddScreen(navigator = navController, content = displayBottomSheet)(it) }
            // Besides the order and point store entries, this is the only menu destination that
            // declares arguments.
            composable(EditAddressRoute.buildUrl(MenuRoot), arguments = UserAddressEditScreenArguments.navArguments) { UserAddressEditScreen(navigator = navController, content = displayBottomSheet)(it) }

            addCommerceDestinations(MenuRoot, navController, displayBottomSheet)

            addWishlistDestination(MenuRoot, navController, displayBottomSheet)

            // PointStoreRoute is registered directly only in this graph, with its arguments taken
            // from PointStoreScreenArguments.
            composable(
                PointStoreRoute.buildUrl(MenuRoot),
                arguments = PointStoreScreenArguments.navArguments,
            ) { PointStoreScreen(navigator = navController, route = MenuRoot)(it) }

            // The Shop graph calls this helper before the wishlist helper; this graph calls it
            // last.
            addExtraDestinations(MenuRoot, navController, displayBottomSheet)
        }
    }
}
