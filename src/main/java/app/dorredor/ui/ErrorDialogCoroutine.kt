/*
 * Suspends while the navigation controller shows a generic error dialog with fixed title and
 * message strings.
 */
package app.dorredor.ui

import com.alrovex.client.R
import app.navigation3.NavigationController

suspend fun ErrorDialogCoroutine(dialogState: NavigationController) {
    dialogState.showDialog(
        titleId = R.string.error_title_oh_no,
        messageId = R.string.error_message_an_error_occurred
    )
}
