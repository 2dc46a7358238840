/*
 * Click handler that pushes Route.WishlistRoute, built under the given root, onto the back stack.
 */
package app.menu.navigation

import androidx.navigation.NavController
import app.navigation3.NavRoot
import app.navigation3.Route

class NavigateToWishlist(
    val navigator: NavController,
    val route: NavRoot
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(Route.WishlistRoute.buildUrl(route))
    }
}
