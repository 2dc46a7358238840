/*
 * Back handler for the address-edit screen that pops the NavController's back stack.
 */
package app.menu.navigation

import androidx.navigation.NavController

class AddressEditPopBackStack(val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}
