package app.menu.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.alrovex.client.menu.ui.accountsettings.notifications.NotificationsViewModel
import notifications.NotificationsScreen

@Composable
internal fun NotificationsScreenContent(navController: NavController) {
    // viewModel() keeps this instance across recompositions and configuration changes.
    val viewmodel: NotificationsViewModel = viewModel()
    NotificationsScreen(
        viewModel        = viewmodel,
        navigateUp  = { navController.popBackStack() },
    )
}
