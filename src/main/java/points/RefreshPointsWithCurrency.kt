/*
 * Fetches points for the cached input's amount from the points store and tags each converted
 * result with a given currency. PointsRefreshContext builds one of these for each store Data
 * result and calls it with that result's origin and currency.
 */
package points

import app.points.MoneyToPointsConversion
import app.data.fetch.fetchWithRefreshMode
import app.repository.StoreResult
import kotlinx.coroutines.flow.Flow
import app.repository.StoreOrigin
import app.repository.mapRepositoryData
import app.repository.mapToRepositoryData

import java.util.Currency

class RefreshPointsWithCurrency(
    val context: PointsRefreshContext,
    val input: PointsRefreshContext.CachedInput
) : (StoreOrigin, Currency) -> Flow<StoreResult<MoneyToPointsConversion>> {

    override fun invoke(origin: StoreOrigin, currency: Currency): Flow<StoreResult<MoneyToPointsConversion>> {
        // The input's refresh mode sets how the store fetches; each data item becomes a conversion
        // that pairs its amount and points with the currency.
        return context.pointStoreRepository.pointsStore.fetchWithRefreshMode(input.amount, input.cacheRefreshMode)
            .mapToRepositoryData()
            .mapRepositoryData { repositoryData ->
                MoneyToPointsConversion(repositoryData.amount, repositoryData.points, currency)
            }
    }
}
