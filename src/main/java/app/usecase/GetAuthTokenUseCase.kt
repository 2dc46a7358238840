/*
 * Returns the session token as Right, or Left(UserNotLoggedIn) without a session, so
 * getSessionToken is only called once a session exists.
 */
package app.usecase

import app.datasource.AuthDataSource
import app.either.Either
import com.alrovex.client.domain.model.Error

class GetAuthTokenUseCase(private val authService: AuthDataSource) {
    suspend operator fun invoke(): Either<Error, String> {
        if (!authService.hasSession()) {
            return Either.Left(Error.UserNotLoggedIn)
        }
        return Either.Right(authService.getSessionToken())
    }
}
