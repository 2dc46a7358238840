package app.menu.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.account.AccountSettingsScreen
import app.navigation3.Destination.ChangePasswordRoute
import app.navigation3.Destination.DeleteAccountRoute
import app.navigation3.Destination.MyAddressesRoute
import app.navigation3.Route

@Composable
fun AccountMenuHost(
    navController: NavController,
    route: Route,
) {
    // Each sub-screen URL is built from the current route, so these screens are pushed on top of
    // account settings.
    AccountSettingsScreen(
        navigateBack                = { navController.popBackStack() },
        navigateToAddress = {
            navController.navigate(MyAddressesRoute.buildUrl(route))
        },
        navigateToChangePassword = {
            navController.navigate(ChangePasswordRoute.buildUrl(route))
        },
        navigateToDeleteAccount = {
            navController.navigate(DeleteAccountRoute.buildUrl(route))
        },
    )
}
