package app.menu.navigation

import androidx.navigation.NavController
import app.navigation3.NavRoot
import app.navigation3.Route

/**
 * Pushes Route.AccountSettingsRoute, the base of the account settings, built under the given root, onto the back stack.
 */
class NavigateToBase(
    val navigator: NavController,
    val route: NavRoot
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(Route.AccountSettingsRoute.buildUrl(route))
    }
}
