/*
 * Caches points calculations for each integer amount in a Store whose fetcher asks the level data
 * source. Callers can force a refetch for one amount, which reports failure as an Either, or clear
 * the whole cache through the loader contract.
 */
package app.repository

import app.datasource.LevelDataSource
import app.either.Either
import app.either2.getOrThrow
import app.loadmode.SuspendLoader
import app.points.PointsCalculation
import com.alrovex.client.domain.model.Error
import com.dropbox.android.external.store4.ExperimentalStoreApi
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.CancellationException
import timber.log.Timber

class PointStoreRepository(private val pointStoreService: LevelDataSource) : SuspendLoader {
    /**
     * The amount passed in is the key. With no source of truth, cached values live only in the
     * Store's memory.
     */
    val pointsStore = StoreBuilder
        .from<Int, PointsCalculation>(
            fetcher = Fetcher.of { point: Int ->
                pointStoreService.fetchLevel(point)
                    .getOrThrow()
            }
        ).build()

    @OptIn(ExperimentalStoreApi::class)
    override suspend fun clearAll() {
        pointsStore.clearAll()
    }

    /**
     * A thrown Error is returned as is, and anything else but a cancellation, which is rethrown,
     * is wrapped in UnknownError.
     */
    suspend fun refreshPointsForMoneyAmount(amount: Int): Either<Error, Unit> {
        // fresh skips the cache and runs the fetcher, so a failed service call reaches onFailure
        // as a thrown exception.
        runCatching { pointsStore.fresh(amount) }
            .onSuccess { return Either.Right(Unit) }
            .onFailure {
                // Rethrowing lets coroutine cancellation propagate instead of being logged and
                // returned as an error.
                if (it is CancellationException) throw it
                Timber.e(it, "Error occurred while refreshing points for money amount")
                return Either.Left(if (it is Error) it else Error.UnknownError(it))
            }
        return Either.Right(Unit)
    }
}
