/*
 * Forces a fresh load of the current cart and reports only success or failure. It takes the first
 * value of the requireData stream from GetShoppingCartUseCase in Fresh mode. A non-fatal exception
 * becomes Left, keeping Error instances and wrapping other throwables in Error.UnknownError.
 */
package cart

import arrow.core.nonFatalOrThrow
import app.loadmode.LoadMode
import app.repository.requireData
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.first
import app.either.Either

class RefreshShoppingCartUseCase(
    private val getShoppingCartUseCase: GetShoppingCartUseCase
) {
    suspend operator fun invoke(): Either<Error, Unit> {
        val result: Either<Throwable, Unit> = try {
            getShoppingCartUseCase(GetShoppingCartUseCase.Params(LoadMode.Fresh)).requireData().first()
            Either.Right(Unit)
        } catch (e: Throwable) {
            // nonFatalOrThrow rethrows fatal throwables, so those leave this call instead of
            // becoming Left.
            Either.Left(e.nonFatalOrThrow())
        }
        // Failures that are not domain errors are wrapped as unknown errors
        return when (result) {
            is Either.Right -> Either.Right(result.value)
            is Either.Left -> {
                val failure = result.value
                Either.Left(if (failure is Error) failure else Error.UnknownError(failure))
            }
        }
    }
}
