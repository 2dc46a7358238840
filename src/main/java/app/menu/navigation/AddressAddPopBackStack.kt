/*
 * Back handler for the address-add screen that pops the NavController's back stack.
 */
package app.menu.navigation

import androidx.navigation.NavController

class AddressAddPopBackStack(val navigator: NavController) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}
