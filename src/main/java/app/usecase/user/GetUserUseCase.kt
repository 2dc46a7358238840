/*
 * Streams user details from the repository and handles auth failures. For the errors listed in
 * shouldLogout, it runs logout and emits a fetcher-origin LoggedOut result in place of the error,
 * while other results pass through. Successful fetcher results save the user's uuid as the client
 * id.
 */
package app.usecase.user

import app.loadmode.LoadMode
import app.user.UserDetailsResult
import app.repository.StoreOrigin
import app.repository.StoreResult
import app.repository.UserRepository
import app.usecase.LogoutUseCase
import clientauth.ClientIdStore
import com.alrovex.client.domain.model.AuthErrorKind
import com.alrovex.client.domain.model.AlrovexError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class GetUserUseCase(
    private val userRepository: UserRepository,
    private val logoutUseCase: LogoutUseCase,
    private val userStore: ClientIdStore,
) {

    data class Params(
        val cacheRefreshMode: LoadMode,
    )

    /**
     * The getter applies the tag again on each use, because a Timber tag covers only one log call.
     */
    private val logger
        get() = Timber.tag("UserData")

    operator fun invoke(params: Params): Flow<StoreResult<UserDetailsResult>> =
        userRepository.user(Unit, params.cacheRefreshMode)
            .flatMapLatest { result ->
                if (result !is StoreResult.Error) {
                    return@flatMapLatest flowOf(result)
                }

                logger.d("Error occurred during getting user details", result.error)

                // Non-API errors and unlisted reasons are emitted again unchanged for the caller
                // to handle.
                if (!shouldLogout(result.error)) {
                    return@flatMapLatest flowOf(result)
                }

                logger.d("Need to logout user due to exception")

                // Logout runs before the replacement result is emitted, so collectors see
                // LoggedOut only after logout returns.
                logoutUseCase()

                // Forcing logged out state on client side
                flowOf<StoreResult<UserDetailsResult>>(
                    StoreResult.Data(StoreOrigin.Fetcher, UserDetailsResult.LoggedOut)
                )
            }
            .onEach { result ->
                if (result is StoreResult.Data) {
                    val user = result.data
                    logger.d("Current login state: $user")

                    // Fetcher refreshes and the user exists
                    if (user is UserDetailsResult.Success && result.origin == StoreOrigin.Fetcher) {
                        // Checking for Fetcher origin skips cached emissions; the forced LoggedOut
                        // result also has Fetcher origin, but it is not a Success, so it saves
                        // nothing.
                        userStore.saveClientId(
                            user.user.uuid,
                        )
                    }
                }
            }

    // Auth errors after which the user gets logged out
    private fun shouldLogout(error: Throwable): Boolean =
        error is AlrovexError.ApiError && when (error.reason) {
            // For example, an ApiError with reason NotAuthorized gives true, while any Throwable
            // that is not an ApiError gives false whatever it wraps.
            AuthErrorKind.UserNotFound,
            AuthErrorKind.PasswordResetRequired,
            AuthErrorKind.NotAuthorized,
            -> true

            else -> false
        }
}
