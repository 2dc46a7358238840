/*
 * Wraps NavController.popBackStack() as a no-argument function, so it removes only the top back
 * stack entry.
 */
package app.navigation2

import androidx.navigation.NavController

internal class PopBackStackFromDetails(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
