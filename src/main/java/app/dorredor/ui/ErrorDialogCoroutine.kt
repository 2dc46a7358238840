package app.dorredor.ui

import com.alrovex.client.R
import app.navigation3.NavigationController

/**
 * Shows the generic error dialog and suspends for as long as showDialog does.
 */
suspend fun ErrorDialogCoroutine(dialogState: NavigationController) {
    dialogState.showDialog(
        icon = R.drawable.ic_error_yarn,
        title = R.string.error_title_oh_no,
        message = R.string.error_message_an_error_occurred
    )
}
