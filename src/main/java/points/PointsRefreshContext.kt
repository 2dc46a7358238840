package points

import store.cache.StoreCacheSource
import app.loadmode.LoadMode
import app.repository.PointStoreRepository

class PointsRefreshContext(
    val pointStoreRepository: PointStoreRepository,
    val pointsCache: StoreCacheSource?,
) {
    /**
     * RefreshPointsWithCurrency passes both fields unchanged to fetchPoints with the points store.
     */
    data class CachedInput(
        val amount: Int,
        val cacheRefreshMode: LoadMode
    ) {
        override fun toString(): String = "Input(amount=$amount, cacheRefreshMode=$cacheRefreshMode)"
    }
}
