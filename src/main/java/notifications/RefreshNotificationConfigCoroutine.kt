/*
 * Starts a config refresh by marking the state as loading with no error, then calling the view
 * model's preferences.
 */
package notifications

import com.alrovex.client.menu.ui.accountsettings.notifications.NotificationsViewModel
import kotlinx.coroutines.CoroutineScope
import app.analytics.invoke
import kotlinx.coroutines.flow.update

internal class RefreshNotificationConfigCoroutine(
    private val viewModel: NotificationsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // The state is updated before the call, so any stale error is already cleared when the
        // call runs.
        viewModel.mutableState.update {
            it.copy(
                notificationConfigLoading = true,
                notificationConfigError = null
            )
        }
        viewModel.preferences()
    }
}
