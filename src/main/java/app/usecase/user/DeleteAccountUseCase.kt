/*
 * Deletes the account through the repository, then runs logout only on success; a repository error
 * is returned as is and skips logout.
 */
package app.usecase.user

import app.either.Either
import app.repository.UserRepository
import app.usecase.LogoutUseCase
import com.alrovex.client.domain.model.Error

class DeleteAccountUseCase(
    private val userRepository: UserRepository,
    private val logoutHandler: LogoutUseCase,
) {

    suspend operator fun invoke(): Either<Error, Unit> =
        userRepository.deleteAccount().map {
            logoutHandler()
        }
}
