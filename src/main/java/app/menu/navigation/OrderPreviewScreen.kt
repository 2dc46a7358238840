/*
 * Shows the order preview with a Hilt-provided view model and connects its actions: back pops the
 * current entry, tracking shows a short toast, and the point store link opens the store under the
 * given root.
 */
package app.menu.navigation

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.navigation3.NavRoot
import app.navigation3.Route.PointStoreRoute
import app.orderpreview.OrderPreviewScreens
import pointstore.StoreTab

@Composable
internal fun OrderPreviewScreen(navController: NavController, root: NavRoot) {
    // Captured during composition so the track callback can show a toast later, outside
    // composition.
    val context = LocalContext.current

    // The point store link builds its path from the root and the point store tab key, so the store
    // opens on that tab.
    OrderPreviewScreens.OrderPreviewRoute(
        viewModel = hiltViewModel(),
        onBackClick = { navController.popBackStack() },
        onTrackClick = {
            Toast.makeText(context, "Not implemented yet", Toast.LENGTH_SHORT).show()
        },
        goToPointStore = {
            navController.navigate(PointStoreRoute.buildPath(root, StoreTab.PointStore.tabKey))
        }
    )
}
