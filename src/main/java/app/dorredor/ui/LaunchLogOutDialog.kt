/*
 * When invoked, launches a coroutine in the given scope that asks the dialog host to show a
 * log-out confirmation. onLogOut is handed to the dialog as its OK action.
 */
package app.dorredor.ui

import app.navigation3.NavigationController
import com.alrovex.client.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchLogOutDialog(
    private val scope: CoroutineScope,
    private val dialogHost: NavigationController,
    private val onLogOut: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            dialogHost.showDialog(
                titleId = R.string.dialog_logout_title,
                messageId = R.string.dialog_logout_body,
                cancelLabel = R.string.dialog_logout_action_negative,
                okLabel = R.string.dialog_logout_action_positive,
                onOk = onLogOut,
            )
        }
    }
}
