package points

import timber.log.Timber

import store.cache.StoreCacheSource
import com.alrovex.client.domain.model.Error
import app.either.Either
import app.either2.getOrThrow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import app.loadmode.LoadMode
import app.repository.PointStoreRepository
import app.repository.requireData

/**
 * Reads the cached points data, then refreshes the points for the given money amount.
 * Any failure is returned as an [Error].
 */
class RefreshPointsForMoneyAmountUseCase(
    val pointStoreRepository: PointStoreRepository,
    val pointsCache: StoreCacheSource
) {

    suspend operator fun invoke(input: PointsInput): Either<Error, Unit> {
        val result: Either<Throwable, Unit> = try {
            // Suspends until the cache emits once; the value is discarded, and any exception here
            // skips the refresh.
            pointsCache.observe(StoreCacheSource.Input(LoadMode.Cache)).requireData().first()

            // getOrThrow turns a failed result into an exception, so it reaches the catch below.
            pointStoreRepository.refreshPointsForMoneyAmount(input.amount).getOrThrow()
            Either.Right(Unit)
        } catch (throwable: Throwable) {
            // A CancellationException is rethrown; every other throwable is reported, then
            // returned.
            if (throwable is CancellationException) throw throwable
            Timber.e(throwable, "Error occurred while refreshing points for money amount")
            Either.Left(throwable)
        }
        // Failures that are not already an Error are wrapped as unknown errors.
        return when (result) {
            is Either.Right -> Either.Right(result.value)
            is Either.Left -> {
                val error = result.value
                Either.Left(if (error is Error) error else Error.UnknownError(error))
            }
        }
    }

    data class PointsInput(
        val amount: Int
    ) {
        override fun toString(): String = "Input(amount=$amount)"
    }
}
