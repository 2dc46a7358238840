/*
 * Builds the main menu screen and binds each of its entries to an action: some navigate on the
 * NavController under the given root, some go through the local navigator inside coroutines from a
 * composition-bound scope, and three show a toast. The help URL is read once during composition
 * and shared by the help dialog and the help section.
 */
package app.menu.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.menu.MenuScreen
import app.navigation3.LocalNavigator
import app.navigation3.NavRoot
import app.navigation3.Route.PointStoreRoute
import pointstore.StoreTab
import com.alrovex.client.R
import kotlinx.coroutines.launch

@Composable
internal fun MenuScreenContent(
    navController: NavController,
    root: NavRoot,
) {
    val ctx = LocalContext.current
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()
    // stringResource is composable, so the URL is resolved here; the click callbacks run outside
    // composition and could not call it.
    val url = stringResource(R.string.menu_help_and_contact_alrovex_url)

    // The same scope is passed into HelpAndContactDialogCoroutine, so the OK follow-up is
    // cancelled along with these calls when the menu leaves composition. The help section shows
    // the URL message directly, with no dialog first.
    MenuScreen(
        viewModel                   = hiltViewModel(),
        loginBottomSheetViewModel   = hiltViewModel(),
        legacyBottomSheetViewModel  = hiltViewModel(),
        openDorreDor                = NavigateToDorreDor(navController, root),
        openOurStores               = { showNotYetImplemented(ctx) },
        openBlog                    = { showNotYetImplemented(ctx) },
        openAboutUs                 = { showNotYetImplemented(ctx) },
        openHelpAndContact          = { scope.launch { HelpAndContactDialogCoroutine(navigator, scope, url).run() } },
        // The bingo activity is started on the current activity, which stays on the back stack.
        openBingo                   = { scope.launch { navigator.showProgress { } } },
        openPointShop               = {
            val path = PointStoreRoute.buildPath(
                root,
                StoreTab.PointStore.tabKey
            )
            navController.navigate(path)

        },
        openHelpSection             = { scope.launch { navigator.showMessage(url) } },
        showBottomSheet             = AddPointStoreCallback(scope, navigator),
    )
}

/**
 * Uses a short toast, so the message disappears on its own and leaves the back stack unchanged.
 */
private fun showNotYetImplemented(context: Context) {
    Toast.makeText(context, "Not implemented yet", Toast.LENGTH_SHORT).show()
}
