/*
 * Renders the change-password destination with a Hilt view model; navigating up pops the back
 * stack.
 */
package app.menu.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.hilt.navigation.compose.hiltViewModel
import com.alrovex.client.menu.ui.accountsettings.changepassword.ChangePasswordViewModel
import app.changepassword.ChangePasswordScreen as ChangePasswordScreenContent

class ChangePasswordScreen(
    val navigator: NavController
) {

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // hiltViewModel uses the current ViewModelStoreOwner, so inside a navigation graph the
        // view model lives as long as this back stack entry.
        val viewModel = hiltViewModel<ChangePasswordViewModel>()
        ChangePasswordScreenContent(
            viewModel = viewModel,
            navigateUp = ChangePasswordPopBackStack(navigator)
        )
    }
}
