/*
 * Applied to an ErrorHandler, it installs a NotificationConfigErrorHandler built from the failed
 * config result and the view model. It builds a new handler on each call.
 */
package notifications

import app.either2.ErrorHandler
import app.notifications.NotificationConfig
import app.repository.StoreResult
import com.alrovex.client.menu.ui.accountsettings.notifications.NotificationsViewModel

internal class ErrorHandlerLambda(
    private val configResult: StoreResult<NotificationConfig>,
    private val viewModel: NotificationsViewModel
) : Function1<ErrorHandler, Unit> {

    override fun invoke(it: ErrorHandler) {
        it.setHandler(NotificationConfigErrorHandler(configResult, viewModel))
    }
}
