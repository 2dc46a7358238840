/*
 * Shows the generic error dialog with fixed title and message resources; because it suspends, it
 * must run inside a coroutine.
 */
package personalinformation

import com.alrovex.client.R
import app.navigation3.NavigationController

internal suspend fun showErrorCoroutine(stateWrapper: NavigationController) {
    stateWrapper.showDialog(
        titleId = R.string.error_title_oh_no,
        messageId = R.string.error_message_an_error_occurred,
    )
}
