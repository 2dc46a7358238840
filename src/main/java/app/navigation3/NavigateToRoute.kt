/*
 * Navigates a NavController to the destination named by a Labeled value's label string.
 */
package app.navigation3

import androidx.navigation.NavController as NavController2

class NavigateToRoute(private val route: Labeled): (NavController2) -> Unit {
    override fun invoke(navController: NavController2) {
        navController.navigate(route.label)
    }

}
