/*
 * Caches a summary fetch in a Store4 store and hands callers the result as an Either, turning
 * non-fatal failures into domain errors instead of exceptions.
 */
package app.repository

import app.datasource.SummaryDataSource
import app.either.Either
import app.either2.getOrThrow
import app.loadmode.SuspendLoader
import app.model.store.Store
import arrow.core.nonFatalOrThrow
import com.dropbox.android.external.store4.ExperimentalStoreApi
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.get
import com.alrovex.client.domain.model.Error

class StoreRepository(
    private val storeService: SummaryDataSource,
) : SuspendLoader {
    /**
     * The fetcher ignores its key, so Unit from fetchStore and any other key run the same summary
     * fetch.
     */
    val storeFlow = StoreBuilder.from(Fetcher.of { _: Any -> storeService.fetchSummary().getOrThrow() }).build()

    @OptIn(ExperimentalStoreApi::class)
    override suspend fun clearAll() {
        storeFlow.clearAll()
    }

    suspend fun fetchStore(): Either<Error, Store> = try {
        // get returns the cached value for Unit if one is present and fetches otherwise; anything
        // thrown along the way reaches the catch below.
        Either.Right(storeFlow.get(Unit))
    } catch (e: Throwable) {
        // Fatal throwables are rethrown; anything else becomes a domain error.
        e.nonFatalOrThrow()
        // A throwable that is already an Error passes through unchanged; any other is wrapped in
        // UnknownError.
        Either.Left(e as? Error ?: Error.UnknownError(e))
    }
}
