/*
 * Reloads the user's points with LoadMode.Fresh and reports only success or failure. The flow is
 * collected to the end and its values are dropped. Non-fatal throwables become a Left holding an
 * Error, and anything that is not already a domain Error is wrapped in Error.UnknownError.
 */
package app.usecase

import app.repository.requireData
import com.alrovex.client.domain.model.Error
import app.either.Either
import app.loadmode.LoadMode
import arrow.core.nonFatalOrThrow
import kotlinx.coroutines.flow.collect

class RefreshUserPointsUseCase(
    private val getUserPointsUseCase: GetUserPointsUseCase,
) {

    suspend operator fun invoke(): Either<Error, Unit> {
        val result: Either<Throwable, Unit> = try {
            getUserPointsUseCase(
                GetUserPointsUseCase.Input(
                    LoadMode.Fresh
                )
            ).requireData().collect()
            Either.Right(Unit)
        } catch (e: Throwable) {
            // Fatal throwables escape here instead of being returned.
            e.nonFatalOrThrow()
            Either.Left(e)
        }
        return when (result) {
            is Either.Right -> Either.Right(result.value)
            is Either.Left -> {
                val error = result.value
                Either.Left(if (error is Error) error else Error.UnknownError(error))
            }
        }
    }
}
