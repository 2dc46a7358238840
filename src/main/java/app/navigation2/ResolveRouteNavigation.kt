/*
 * Picks an action by the kind of root: the menu root reopens the point store on its point-store
 * tab, the shop root reopens the shop, and the newsfeed root pops the top entry.
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation3.NavRoot
import app.navigation3.Route.PointStoreRoute
import app.navigation3.Route.ShopRoute
import pointstore.StoreTab

internal class ResolveRouteNavigation(
    private val navController: NavController,
    private val route: NavRoot,
) : () -> Unit {
    override fun invoke() {
        when (route) {
            is NavRoot.MenuRoot -> {
                // The options block runs while navigate builds its NavOptions, so the inclusive
                // pop removes the old entry first. The new entry then takes its place instead of
                // stacking a duplicate.
                navController.navigate(PointStoreRoute.buildPath(root = route, preselectedTabKey = StoreTab.PointStore.tabKey)) {
                    // Drops the existing entry of the route before navigating to it again
                    navController.popBackStack(PointStoreRoute.buildUrl(root = route), true)
                }
            }
            is NavRoot.ShopRoot -> {
                val route = ShopRoute.buildUrl(root = route)
                navController.navigate(route) {
                    navController.popBackStack(route, true)
                }
            }
            is NavRoot.NewsfeedRoot -> navController.popBackStack()
        }
    }
}
