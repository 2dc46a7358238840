package app.datasource

import app.either.Either
import app.notifications.NotificationConfig
import com.alrovex.client.domain.model.Error

interface SettingsDataSource {

    /**
     * On success, returns a NotificationConfig of the same type that getNotificationConfig returns.
     */
    suspend fun updateNotificationConfig(notificationConfig: NotificationConfig): Either<Error, NotificationConfig>

    suspend fun getNotificationConfig(): Either<Error, NotificationConfig>
}
