/*
 * Reacts to each navigation destination change by recolouring the system bars and recording which
 * root tab is selected. The text of the destination route after its first slash is looked up in
 * Route.registry, falling back to MenuRoute, to pick the status bar colour. The navigation bar is
 * always white. The selected root comes from the nested graphs in the controller's back stack and
 * is written into the shared routeState.
 */
package app.activity

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import app.navigation3.NavRoot
import app.navigation3.Route
import com.google.accompanist.systemuicontroller.SystemUiController

class NavDestinationListener(
    private val animator: SystemUiController,
    private val navController: NavController,
    private val routeState: MutableState<NavRoot>,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        val destinationRoute = destination.route.toString()
        // With no slash, indexOf gives -1, so the whole route string is used as the key.
        val route = destinationRoute.substring(destinationRoute.indexOf("/") + 1).let {
            Route.registry.getOrDefault(it, Route.MenuRoute)
        }
        val ttl = route.statusBarColor
        // Dark icons are requested only when the colour's luminance is above 0.5, that is, on
        // light backgrounds.
        animator.setStatusBarColor(ttl, ttl.luminance() > 0.5f)

        val bingoTtl = Color.White
        animator.setNavigationBarColor(bingoTtl, bingoTtl.luminance() > 0.5f, true)

        val entries = navController.currentBackStack.value.map { it.destination }
        // Only nested graphs in the back stack identify the selected root tab
        val routes = entries.mapNotNull { it as? NavGraph }
        // The first two graphs are skipped, so with two or fewer there is no tab graph and
        // ShopRoot is used.
        if (routes.size <= 2) {
            routeState.value = NavRoot.ShopRoot
            return
        }
        // Reversing means the graph at index 2 is assigned last and decides the final value; an
        // unknown label throws.
        val rootRoutes = routes.subList(2, routes.size).reversed()
        rootRoutes.forEach {
            val route = it.route ?: return@forEach
            when (route) {
                NavRoot.NewsfeedRoot.label -> NavRoot.NewsfeedRoot
                NavRoot.ShopRoot.label -> NavRoot.ShopRoot
                NavRoot.MenuRoot.label -> NavRoot.MenuRoot
                else -> throw IllegalArgumentException("Route $route not supported")
            }.also { newRoute ->
                routeState.value = newRoute
            }
        }
    }
}
