package app.activity

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import app.navigation3.NavRoot

/**
 * Switches the bottom-navigation tab. Selecting the tab that is already shown pops back to the
 * start of its graph; selecting another tab saves the current one and restores the selected one.
 */
internal class TabSelectedHandler(
    private val navController: NavHostController,
    private val currentEntry: State<NavBackStackEntry?>,
) : (NavRoot) -> Unit {
    override fun invoke(root: NavRoot) {
        val inSelectedRoot = currentEntry.value?.destination?.hierarchy
            ?.any { it.route == root.label } == true
        if (inSelectedRoot) {
            val rootGraph = navController.graph.findNode(root.label) as? NavGraph ?: return
            navController.popBackStack(rootGraph.findStartDestination().id, inclusive = false)
            return
        }
        navController.navigate(root.label) {
            popUpTo(navController.graph.findStartDestination().id) {
                saveState = true
            }
            launchSingleTop = true
            restoreState = true
        }
    }
}
