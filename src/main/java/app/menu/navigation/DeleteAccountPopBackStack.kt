/*
 * Back handler for the delete-account screen that pops the NavController's back stack.
 */
package app.menu.navigation

import androidx.navigation.NavController

class DeleteAccountPopBackStack(val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}
