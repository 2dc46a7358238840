/*
 * Hosts the account settings screen and turns each of its actions into navigation: back pops the
 * current entry, while notifications, change password and delete account each navigate to a URL
 * that their route builds from the given root.
 */
package app.menu.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.account.AccountSettingsScreen
import app.navigation3.NavRoot
import app.navigation3.Route.ChangePasswordRoute
import app.navigation3.Route.DeleteAccountRoute
import app.navigation3.Route.NotificationSettingsRoute

@Composable
fun AccountMenuHost(
    navController: NavController,
    root: NavRoot,
) {
    // Each route URL is built from the same root, so the three follow-up screens open under the
    // graph this host was placed in.
    AccountSettingsScreen(
        navigateUp                = { navController.popBackStack() },
        openNotifications = {
            navController.navigate(NotificationSettingsRoute.buildUrl(root))
        },
        openChangePassword = {
            navController.navigate(ChangePasswordRoute.buildUrl(root))
        },
        openDeleteAccount = {
            navController.navigate(DeleteAccountRoute.buildUrl(root))
        },
    )
}
