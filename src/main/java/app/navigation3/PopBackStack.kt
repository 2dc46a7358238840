/*
 * Pops the top destination off the NavController's back stack; the Boolean result is ignored.
 */
package app.navigation3

import androidx.navigation.NavController as NavController2

object PopBackStack : (NavController2) -> Unit {
    override fun invoke(navController: NavController2) {
        navController.popBackStack()
    }

}
