/*
 * Back handler for the change-password screen that pops the NavController's back stack.
 */
package app.menu.navigation

import androidx.navigation.NavController

class ChangePasswordPopBackStack(val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}
