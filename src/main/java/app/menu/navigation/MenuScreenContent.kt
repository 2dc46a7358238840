package app.menu.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.menu.MenuContent
import app.navigation3.Destination.PointStoreRoute
import app.navigation3.Destination.ShopRoute
import app.navigation3.LocalNavigator
import app.navigation3.Route
import pointstore.StoreTab
import com.alrovex.client.R
import kotlinx.coroutines.launch

@Composable
internal fun MenuScreenContent(
    navController: NavController,
    route: Route,
) {
    val ctx = LocalContext.current
    val navigator = LocalNavigator.current
    // Coroutines launched from the menu callbacks are cancelled when this composable leaves
    // composition.
    val scope = rememberCoroutineScope()
    // Read during composition, because the click callbacks below run outside it and only capture
    // this string.
    val url = stringResource(R.string.menu_help_and_contact_alrovex_url)

    MenuContent(
        menuViewModel               = viewModel(),
        loginBottomSheetViewModel   = viewModel(),
        bottomSheetViewModel        = viewModel(),
        navigateToSignIn            = {
            navController.navigate(ShopRoute.buildUrl(route))
        },
        navigateToAccountSettings   = { showNotYetImplemented(ctx) },
        navigateToContactInfo       = { showNotYetImplemented(ctx) },
        navigateToFavoritePatterns  = { showNotYetImplemented(ctx) },
        navigateToHelpAndContact    = { scope.launch { HelpAndContactDialogCoroutine(navigator, scope, url).run() } },
        navigateToOrders = { navController.popBackStack() },
        navigateToAlrovexPointStore  = {
            val path = PointStoreRoute.buildPath(
                route,
                StoreTab.PointStore.tabKey
            )
            navController.navigate(path)

        },
        navigateToTermsAndConditions = { scope.launch { navigator.openUrl(url) } },
        navigateToPersonalInformation = { scope.launch { navigator.openUrl(url) } },
    )
}

/**
 * Gives feedback for entries that have no destination yet, using a short toast.
 */
private fun showNotYetImplemented(context: Context) {
    Toast.makeText(context, "Not implemented yet", Toast.LENGTH_SHORT).show()
}
