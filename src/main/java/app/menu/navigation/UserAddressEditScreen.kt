package app.menu.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.lifecycle.viewmodel.compose.viewModel
import app.address.edit.AddressEditScreen
import com.alrovex.client.menu.ui.settings.address.modify.edit.UserAddressEditViewModel
import routing.SheetController

/**
 * Navigation entry for editing an address. content goes to AddressEditScreen unchanged; finishing
 * pops back.
 */
class UserAddressEditScreen(
    val navigator: NavController,
    val content: (@Composable (z.r_2, SheetController) -> Unit) -> Unit
) {

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // Comes from the current ViewModelStoreOwner, normally this back stack entry, so it
        // survives recomposition.
        val viewModel = viewModel<UserAddressEditViewModel>()

        AddressEditScreen(
            viewModel = viewModel,
            toMenuScreen = AddressEditPopBackStack(navigator),
            content = content
        )
    }
}
