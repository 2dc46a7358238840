/*
 * Turns a clicked order id into an OrderRoute path under the root and pushes it onto the back
 * stack.
 */
package app.menu.navigation

import androidx.navigation.NavController
import app.navigation3.NavRoot
import app.navigation3.Route

class NavigateToOrderOnClick(
    val route: NavRoot,
    val navigator: NavController
) : (Long) -> Unit {
    override fun invoke(orderId: Long) {
        val path = Route.OrderRoute.buildPath(
            root = route,
            orderId = orderId
        )
        navigator.navigate(path)
    }
}
