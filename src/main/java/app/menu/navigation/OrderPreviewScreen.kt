package app.menu.navigation

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.navigation3.Destination.PointStoreRoute
import app.navigation3.Route
import app.order.OrderPreview
import pointstore.StoreTab

@Composable
internal fun OrderPreviewScreen(navController: NavController, route: Route) {
    // Captured during composition so the help callback can show a toast later, outside
    // composition.
    val context = LocalContext.current

    OrderPreview(
        viewModel = viewModel(),
        navigateBack = { navController.popBackStack() },
        navigateToHelpAndContact = {
            Toast.makeText(context, "Not implemented yet", Toast.LENGTH_SHORT).show()
        },
        navigateToPointStore = {
            navController.navigate(PointStoreRoute.buildPath(route, StoreTab.PointStore.tabKey))
        }
    )
}
