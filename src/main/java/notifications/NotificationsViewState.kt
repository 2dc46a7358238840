/*
 * Holds the notification screen's loading, error and config values for fetching the config and for
 * saving updates. Its derived flags tell a first load with no config apart from a failed refresh
 * while a config is already shown.
 */
package notifications

import app.notifications.NotificationConfig
import com.alrovex.client.domain.model.Error

data class NotificationsViewState(
    val notificationConfigLoading: Boolean = false,
    val notificationConfigError: Error? = null,
    val notificationConfig: NotificationConfig? = null,

    val updateLoading: Boolean = false,
    val updateError: Error? = null,
) {
    val hasConfig: Boolean get() = notificationConfig != null
    val isInitialLoading: Boolean get() = notificationConfigLoading && notificationConfig == null

    val hasInitialError: Boolean
        get() = !notificationConfigLoading && notificationConfig == null && notificationConfigError != null

    val hasRefreshErrorWithData: Boolean
        get() = !notificationConfigLoading && notificationConfig != null && notificationConfigError != null

    val hasUpdateError: Boolean
        get() = !updateLoading && updateError != null
}
