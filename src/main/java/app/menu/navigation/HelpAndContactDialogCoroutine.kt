/*
 * Shows the help-and-contact dialog through the navigation controller and, once OK is pressed,
 * shows the stored URL as a message on the given coroutine scope.
 */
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
        // The OK handler only launches the follow-up message on the stored scope, so the handler
        // returns at once.
        navigator.showDialog(
            titleId = R.string.menu_help_and_contact_dialog_title,
            messageId = R.string.menu_help_and_contact_dialog_body,
            okLabel = R.string.menu_help_and_contact_dialog_button,
            onOk = {
                scope.launch { navigator.showMessage(url) }
            },
        )
    }
}
