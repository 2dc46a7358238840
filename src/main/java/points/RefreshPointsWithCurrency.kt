package points

import app.points.MoneyToPointsConversion
import fetch.fetchPoints
import kotlinx.coroutines.flow.Flow
import app.repository.StoreOrigin
import repository.mapRepositoryData
import repository.mapToRepositoryData

import java.util.Currency

class RefreshPointsWithCurrency(
    val context: PointsRefreshContext,
    val input: PointsRefreshContext.CachedInput
) : (StoreOrigin, Currency) -> Flow<MoneyToPointsConversion> {

    /**
     * origin is not read; the given currency is attached to every emitted conversion.
     */
    override fun invoke(origin: StoreOrigin, currency: Currency): Flow<MoneyToPointsConversion> {
        // Each emission is turned into repository data before its amount and points are paired
        // with the currency.
        return fetchPoints(context.pointStoreRepository.pointsStore, input.amount, input.cacheRefreshMode)
            .mapToRepositoryData()
            .mapRepositoryData { repositoryData ->
                MoneyToPointsConversion(repositoryData.amount, repositoryData.points, currency)
            }
    }
}
