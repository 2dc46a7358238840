/*
 * Back handler for the orders list that pops the NavController's back stack.
 */
package app.menu.navigation

import androidx.navigation.NavController

class NavigateBackOnClick(val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }

}
