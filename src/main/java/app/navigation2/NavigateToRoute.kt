/*
 * Returns to the shop: pops every entry above this root's ShopRoute destination and keeps that
 * destination. If it is absent, nothing is popped.
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation3.NavRoot
import app.navigation3.Route.ShopRoute

internal class NavigateToRoute(
    private val navController: NavController,
    private val route: NavRoot,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack(ShopRoute.buildUrl(route), false)
    }
}
