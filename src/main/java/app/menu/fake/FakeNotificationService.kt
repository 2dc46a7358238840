/*
 * Simulates a notification-settings source in memory. Each call waits a random time, then succeeds
 * or fails with a local error at even odds. An update replaces the stored config only when it
 * succeeds, and later reads return that stored config.
 */
package app.menu.fake

import app.datasource.SettingsDataSource
import app.either.Either
import app.notifications.NotificationConfig
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.delay
import kotlin.random.Random

class FakeNotificationService : SettingsDataSource {

    private var notificationConfig = NotificationConfig(
        marketingEnabled = false,
        bingoEnabled = true,
        ordersEnabled = false,
        newsfeedEnabled = true
    )

    override suspend fun updateNotificationConfig(config: NotificationConfig): Either<Error, NotificationConfig> {
        // The upper bound of nextLong is exclusive, so the wait is 300 to 999 ms.
        delay(Random.nextLong(300L, 1000L))
        return if (Random.nextBoolean()) {
            notificationConfig = config
            Either.Right(notificationConfig)
        } else {
            Either.Left(Error.DomainError.LocalError)
        }
    }

    override suspend fun getNotificationConfig(): Either<Error, NotificationConfig> {
        delay(Random.nextLong(500L, 1500L))
        return if (Random.nextBoolean()) Either.Right(notificationConfig) else Either.Left(Error.DomainError.LocalError)
    }
}
