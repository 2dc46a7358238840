/*
 * Holds the set of top-level destination ids that decide which navigation icon the toolbar shows.
 */
package app.navigation

import androidx.drawerlayout.widget.DrawerLayout

class AppBarConfiguration private constructor(
    val topLevelDestinationIds: Set<Int>,
    drawerLayout: DrawerLayout?,
    callback: Callback?,
) {
    interface Callback {
    }
}
