/*
 * Pushes Route.AccountDeletionConfirmationRoute, first popping the back stack down to the menu
 * route through NavigateToRouteBuilder.
 */
package app.menu.navigation

import androidx.navigation.NavController
import app.navigation3.NavRoot
import app.navigation3.Route

class NavigateToRouteWithBuilder(
    val navigator: NavController,
    val route: NavRoot,
) : () -> Unit {
    override fun invoke() {

        val path = Route.AccountDeletionConfirmationRoute.buildUrl(route)
        val builder = NavigateToRouteBuilder(route)
        // The builder only configures this navigation's options; it does not navigate by itself.
        navigator.navigate(path, builder)
    }
}
