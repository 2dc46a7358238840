/*
 * Applies each config store event to the view model state. Data replaces the config and clears
 * both loading and error, Loading only raises the flag, and NoNewData only lowers it. Errors go
 * through handleError to NotificationConfigErrorHandler.
 */
package notifications

import app.notifications.NotificationConfig
import app.error.handleError
import app.repository.StoreResult
import com.alrovex.client.menu.ui.accountsettings.notifications.NotificationsViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class ObserveNotificationConfigCoroutine(
    private val viewModel: NotificationsViewModel
) : suspend (StoreResult<NotificationConfig>) -> Unit {

    override suspend operator fun invoke(event: StoreResult<NotificationConfig>) {
        Timber.d("Notification config event: $event")
        when (event) {
            is StoreResult.Data ->
                viewModel.mutableState.update {
                    // notificationConfigError is cleared here, so an earlier error does not remain
                    // in state.
                    it.copy(
                        notificationConfigLoading = false,
                        notificationConfig = event.data,
                        notificationConfigError = null
                    )
                }

            is StoreResult.Loading ->
                viewModel.mutableState.update {
                    // The current config and error are kept, so earlier content stays in state
                    // while loading runs.
                    it.copy(notificationConfigLoading = true)
                }

            is StoreResult.Error ->
                event.handleError {
                    // event is known to be an Error at this point, which the cast in
                    // NotificationConfigErrorHandler relies on.
                    ErrorHandlerLambda(event, viewModel)(this)
                }

            is StoreResult.NoNewData ->
                viewModel.mutableState.update {
                    it.copy(notificationConfigLoading = false)
                }
        }
    }
}
