package app.menu.navigation

import app.navigation3.NavigationController
import com.alrovex.client.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HelpAndContactDialogCoroutine(
    private val navigator: NavigationController,
    private val scope: CoroutineScope,
    private val url: String,
) {
    suspend fun run() {
        navigator.showDialog(
            R.drawable.ic_in_progress,
            R.string.menu_help_and_contact_dialog_title,
            R.string.menu_help_and_contact_dialog_body,
            R.string.menu_help_and_contact_dialog_button,
            {
                // Opening the URL is launched in the held scope, so the dialog callback returns
                // without waiting for it.
                scope.launch { navigator.openUrl(url) }
            },
        )
    }
}
