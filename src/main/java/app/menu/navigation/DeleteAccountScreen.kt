/*
 * Renders the delete-account destination with a Hilt view model, wiring navigate-up to a pop and
 * the confirmation action to a route change.
 */
package app.menu.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.hilt.navigation.compose.hiltViewModel
import com.alrovex.client.menu.ui.accountsettings.deleteaccount.DeleteAccountViewModel
import deleteaccount.DeleteAccountScreen as DeleteAccountScreenContent
import app.navigation3.NavRoot

class DeleteAccountScreen(
    val navigator: NavController,
    val route: NavRoot
) {

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val viewModel = hiltViewModel<DeleteAccountViewModel>()
        // The confirmation action pops the back stack down to the menu route under the same root
        // and then pushes AccountDeletionConfirmationRoute; the menu entry itself stays.
        DeleteAccountScreenContent(
            viewModel = viewModel,
            navigateUp = DeleteAccountPopBackStack(navigator),
            openAccountDeletionConfirmation = NavigateToRouteWithBuilder(navigator, route)
        )
    }
}
