package app.menu.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.lifecycle.viewmodel.compose.viewModel
import app.address.add.AddressAddScreen
import com.alrovex.client.menu.ui.settings.address.modify.add.UserAddressAddViewModel
import routing.SheetController

/**
 * Navigation entry for adding an address. content goes to AddressAddScreen unchanged; finishing
 * pops back.
 */
class UserAddressAddScreen(
    val navigator: NavController,
    val content: (@Composable (z.r_2, SheetController) -> Unit) -> Unit
) {

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // Comes from the current ViewModelStoreOwner, normally this back stack entry, so it
        // survives recomposition.
        val viewModel = viewModel<UserAddressAddViewModel>()

        AddressAddScreen(
            viewModel = viewModel,
            toMenuScreen = AddressAddPopBackStack(navigator),
            content = content,
        )
    }
}
