package app.menu.navigation

import androidx.navigation.NavOptionsBuilder
import app.navigation3.NavRoot
import app.navigation3.Route

/**
 * popUpTo is non-inclusive by default, so the menu entry stays and only entries above it are
 * removed.
 */
class NavigateToRouteBuilder(
    val route: NavRoot,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        val path = Route.MenuRoute.buildUrl(route)
        // Pops the back stack up to the menu before navigating.
        builder.popUpTo(path)
    }
}
