package app.menu.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.navigation3.SlotState
import app.personalinformation.PersonalInformationScreen

@Composable
internal fun PersonalInformationScreen(navController: NavController, content: (@Composable z.r_2.(SlotState) -> Unit) -> Unit) {
    // Passes the slot content through unchanged; back navigation is a reference to popBackStack.
    PersonalInformationScreen(
        viewModel           = viewModel(),
        navigateBackPathKey = navController::popBackStack,
        content = content
    )
}
