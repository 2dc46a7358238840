/*
 * Adapts the address list screen to navigation: back pops the current entry, adding an address
 * opens the add-address route under the given root, and the slot for bottom-sheet content is
 * passed straight through.
 */
package app.menu.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.address.ui.MyAddressesScreen
import app.navigation3.NavRoot
import app.navigation3.Navigable
import app.navigation3.Route.AddAddressRoute
import app.navigation3.Route.EditAddressRoute

@Composable
internal fun MyAddressesScreen(
    navController: NavController,
    displayBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    root: NavRoot,

) {
    // Both editing and tapping an address open the same edit route with that address's id. For
    // example, the address with id 7 leads to the path EditAddressRoute builds from the root and
    // 7.
    MyAddressesScreen(
        viewModel = hiltViewModel(),
        onBackClick = { navController.popBackStack() },
        onAddAddressClick = { navController.navigate(AddAddressRoute.buildUrl(root)) },
        onAddressEditClick = { address ->
            val path = EditAddressRoute.buildPath(root, address.id)
            navController.navigate(path)
        },
        onAddressClick = { address ->
            val path = EditAddressRoute.buildPath(root, address.id)
            navController.navigate(path)
        },showBottomSheet =  displayBottomSheet
    )
}
