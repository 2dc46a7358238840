package points

import store.cache.StoreCacheSource
import app.loadmode.LoadMode
import app.points.MoneyToPointsConversion
import app.repository.PointStoreRepository
import app.repository.StoreResult
import app.repository.mapRepositoryData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class PointsRefreshContext(
    val pointStoreRepository: PointStoreRepository,
    val pointsCache: StoreCacheSource,
) {
    /**
     * RefreshPointsWithCurrency passes both fields unchanged to fetchWithRefreshMode with the points store.
     */
    data class CachedInput(
        val amount: Int,
        val cacheRefreshMode: LoadMode
    ) {
        override fun toString(): String = "Input(amount=$amount, cacheRefreshMode=$cacheRefreshMode)"
    }

    /**
     * The points for input.amount in the currency of the user's store. A new store restarts the
     * points lookup; loading, errors and no-new-data of the store pass through unchanged.
     */
    fun cache(input: CachedInput): Flow<StoreResult<MoneyToPointsConversion>> =
        pointsCache.observe(StoreCacheSource.Input(input.cacheRefreshMode))
            .mapRepositoryData(PointsSelector)
            .flatMapLatest { result ->
                when (result) {
                    is StoreResult.Data -> RefreshPointsWithCurrency(this, input)(result.origin, result.data)
                    is StoreResult.Loading -> flowOf(result)
                    is StoreResult.Error -> flowOf(result)
                    is StoreResult.NoNewData -> flowOf(result)
                }
            }
}
