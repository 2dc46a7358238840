/*
 * Signs the user out, then clears in-memory attributes, both preference stores and cached data,
 * generates a new client id, clears the push-notification cache and refreshes the user. Any
 * non-fatal throwable from these steps ends the sequence and is turned into an Error, so the steps
 * after the one that threw do not run.
 */
package app.usecase

import app.format.AttributeMap
import clientauth.GenerateNewClientIdUseCase
import com.alrovex.client.domain.model.Error
import app.datasource.AuthDataSource
import app.datasource.KeyValueStore
import app.datasource.PreferenceStore
import app.either.Either
import app.repository.UserRepository
import arrow.core.nonFatalOrThrow

class LogoutUseCase(
    private val authService: AuthDataSource,
    private val pushNotificationService: KeyValueStore,
    private val trackUserIdUseCase: TrackUserIdUseCase,
    private val clearCachedDataUseCase: ClearCachedDataUseCase,
    private val memoryCache: AttributeMap,
    private val settings: PreferenceStore,
    private val userRepository: UserRepository,
    private val generateNewClientIdUseCase: GenerateNewClientIdUseCase,
    private val secureSettings: PreferenceStore
) {

    suspend operator fun invoke(): Either<Error, Unit> {
        val result: Either<Throwable, Unit> = try {
            authService.signOut()

            trackUserIdUseCase()

            memoryCache.values.clear()
            settings.clear()
            secureSettings.clear()
            clearCachedDataUseCase()
            generateNewClientIdUseCase()

            // Unlike the other steps, a failure here is swallowed, so the user refresh still runs.
            runCatching {
                pushNotificationService.clearCache()
            }

            userRepository.refreshUser()

            Either.Right(Unit)
        } catch (e: Throwable) {
            // Fatal throwables are rethrown by nonFatalOrThrow, and only non-fatal ones become a
            // Left.
            e.nonFatalOrThrow()
            Either.Left(e)
        }

        // Throwables that are not domain errors are wrapped as unknown errors
        return when (result) {
            is Either.Right -> Either.Right(result.value)
            is Either.Left -> Either.Left(result.value as? Error ?: Error.UnknownError(result.value))
        }
    }
}
