package app.usecase.user

import app.either.Either
import app.loadmode.LoadMode
import app.repository.requireData
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.collect

/**
 * Use case that triggers a fresh fetch of user data and returns Unit.
 */
class RefreshUserUseCase(
    private val getUserUseCase: GetUserUseCase,
) {

    /**
     * Triggers a fresh fetch of user data.
     *
     * @return Either an error or Unit indicating success
     */
    suspend operator fun invoke(): Either<Error, Unit> =
        Either.catch {
            // Collecting drives the whole flow; anything thrown is caught, and throwables that are
            // not Error get wrapped in Error.UnknownError.
            getUserUseCase(GetUserUseCase.Params(cacheRefreshMode = LoadMode.Fresh))
                .requireData()
                .collect()
        }.mapLeft { it as? Error ?: Error.UnknownError(it) }
}
