package app.repository

import app.datasource.LevelDataSource
import app.either.Either
import app.either.left
import app.either.right
import app.either2.getOrThrow
import app.loadmode.SuspendLoader
import app.points.PointsCalculation
import com.alrovex.client.domain.model.Error
import v9.Fetcher
import v9.StoreBuilder
import v9.a

class PointStoreRepository(private val pointStoreService: LevelDataSource) : SuspendLoader {
    private val pointStore = StoreBuilder
        .from<Int, PointsCalculation>(
            fetcher = Fetcher.ofResult { point ->
                pointStoreService.fetchLevel(point)
                    .getOrThrow()
            }
        ).build()

    override suspend fun clearAll() {
        pointStore.clearAll()
    }

    /**
     * A thrown Error is returned as is, and anything else is wrapped in UnknownError. Callers
     * always get an Either and never an exception.
     */
    suspend fun refreshPointsForMoneyAmount(amount: Int): Either<Error, Unit> {
        runCatching { pointStore.a(amount) }
            .onSuccess { return Unit.right() }
            .onFailure {
                androidx.lifecycle.s0_2.m(it)
                return (if (it is Error) it else Error.UnknownError(it)).left()
            }
        return Unit.right()
    }
}
