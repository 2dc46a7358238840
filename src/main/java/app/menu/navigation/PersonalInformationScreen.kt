/*
 * Connects the personal information screen to navigation: a Hilt view model, back popping the
 * current entry, and a bottom-sheet slot provided by the caller.
 */
package app.menu.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.navigation3.Navigable
import personalinformation.PersonalInformationScreen

/**
 * The caller owns how the bottom sheet is displayed; this screen only hands it the content to
 * show.
 */
@Composable
internal fun PersonalInformationScreen(navController: NavController, content: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit) {
    // Passes the slot content through unchanged; back navigation pops this entry.
    PersonalInformationScreen(
        viewModel       = hiltViewModel(),
        navigateUp      = { navController.popBackStack() },
        showBottomSheet = content
    )
}
