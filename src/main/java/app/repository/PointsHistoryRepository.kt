/*
 * Wraps one data source call in a Store4 cache that holds reward lists, and exposes a hook that
 * empties that cache through SuspendLoader.
 */
package app.repository

import app.datasource.LanguageDataSource
import app.loadmode.SuspendLoader
import app.model2.Reward
import com.dropbox.android.external.store4.ExperimentalStoreApi
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder

internal class PointsHistoryRepository(
    private val pointsHistoryService: LanguageDataSource,
) : SuspendLoader {

    /**
     * The key type is Any and the fetcher ignores its key, so every key runs the same
     * fetchSupportedLanguages call.
     */
    val pointsHistory: Store<Any, List<Reward>> =
        StoreBuilder.from(Fetcher.of { _: Any -> pointsHistoryService.fetchSupportedLanguages() }).build()

    @OptIn(ExperimentalStoreApi::class)
    override suspend fun clearAll() {
        // Drops every cached key, so the next read fetches again.
        pointsHistory.clearAll()
    }
}
