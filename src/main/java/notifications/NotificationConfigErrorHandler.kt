/*
 * Handles a failed notification config fetch. It logs the repository error from the stored result,
 * then takes the view model out of the loading state and records the error it is given.
 */
package notifications

import app.repository.StoreResult
import com.alrovex.client.domain.model.Error
import com.alrovex.client.menu.ui.accountsettings.notifications.NotificationsViewModel
import app.notifications.NotificationConfig
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class NotificationConfigErrorHandler(
    private val configResult: StoreResult<NotificationConfig>,
    private val viewModel: NotificationsViewModel
) : Function1<Error, Unit> {

    override fun invoke(error: Error) {
        // configResult must be a StoreResult.Error, because any other result makes this cast
        // throw.
        val repositoryError = (configResult as StoreResult.Error).error

        Timber.e(
            repositoryError,
            "Error occurred while fetching notification config"
        )

        viewModel.mutableState.update {
            it.copy(
                notificationConfigLoading = false,
                notificationConfigError = error
            )
        }
    }
}
