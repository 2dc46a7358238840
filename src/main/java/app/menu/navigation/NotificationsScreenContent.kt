/*
 * Shows the notifications screen with a Hilt-provided view model and connects its back action to
 * popping the current entry.
 */
package app.menu.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovex.client.menu.ui.accountsettings.notifications.NotificationsViewModel
import notifications.NotificationsScreen

@Composable
internal fun NotificationsScreenContent(navController: NavController) {
    // hiltViewModel() keeps this instance across recompositions and configuration changes.
    val viewmodel: NotificationsViewModel = hiltViewModel()
    // Back pops only the top entry, so the app returns to whichever screen opened notifications.
    NotificationsScreen(
        viewModel        = viewmodel,
        navigateUp  = { navController.popBackStack() },
    )
}
