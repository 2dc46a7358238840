/*
 * Saves a new notification config through the repository and reports the outcome as an Either:
 * Right(Unit) when the save succeeds, otherwise a Left holding an Error.
 */
package app.notificationupdate

import app.either.Either
import arrow.core.nonFatalOrThrow
import app.either2.getOrThrow
import app.notifications.NotificationConfig
import app.repository.NotificationRepository
import com.alrovex.client.domain.model.Error

class UpdateNotificationConfigUseCase(private val notificationRepository: NotificationRepository) {

    data class Input(val newConfig: NotificationConfig)

    suspend operator fun invoke(input: Input): Either<Error, Unit> {
        return try {
            notificationRepository.updateNotificationConfig(input.newConfig).getOrThrow()
            Either.Right(Unit)
        } catch (e: Throwable) {
            // Fatal throwables are rethrown by nonFatalOrThrow, so only non-fatal failures become
            // a Left.
            e.nonFatalOrThrow()
            // A thrown domain Error is kept as it is; anything else is wrapped in UnknownError.
            Either.Left(e.takeIf { it is Error } as? Error ?: Error.UnknownError(e))
        }
    }

}
