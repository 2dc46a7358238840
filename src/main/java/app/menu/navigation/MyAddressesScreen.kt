package app.menu.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.menu.navigation.MyAddressesScreen
import app.navigation3.Destination.EditAddressRoute
import app.navigation3.Destination.ShoppingCartRoute
import app.navigation3.Route
import app.navigation3.SlotState

@Composable
internal fun MyAddressesScreen(
    navController: NavController,
    content: (@Composable z.r_2.(SlotState) -> Unit) -> Unit,
    route: Route,

) {
    // Resolves to the overload that takes a view model and named callbacks rather than the
    // controller.
    MyAddressesScreen(
        viewModel = viewModel(),
        navigateBackPathKey = navController::popBackStack,
        navigateToCreateAddress = { navController.navigate(ShoppingCartRoute.buildUrl(route)) },
        navigateToEditAddress = { address ->
            val path = EditAddressRoute.buildPath(route, address.id)
            navController.navigate(path)
        },
        navigateToDeliveryAddressConfirmation = { address ->
            val path = EditAddressRoute.buildPath(route, address.id)
            navController.navigate(path)
        },content =  content
    )
}
