package app.navigation

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy

object DestinationUtils {
    /**
     * Returns `true` if the [NavDestination] or one of its parents has an
     * [id][NavDestination.id] contained in [topLevelDestinationIds].
     */
    @JvmStatic
    fun matchesTopLevelDestination(
        destination: NavDestination,
        topLevelDestinationIds: Set<Int>
    ): Boolean {
        // hierarchy walks from the destination up through its parent graphs. A destination nested
        // inside a top-level graph therefore also matches.
        for (current in destination.hierarchy) {
            if (topLevelDestinationIds.contains(current.id)) {
                return true
            }
        }
        return false
    }
}
