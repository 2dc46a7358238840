/*
 * Fetches the points calculation for a history item id from pointStoreApi and rebuilds it as a
 * PointsCalculation, with mapApiError giving an Either of Error or the result.
 */
package app.network.commerce

import app.api.PointsCalculatorService
import app.datasource.LevelDataSource
import app.either.Either
import app.error.mapApiError
import app.points.PointsCalculation
import app.pointstore.mapping.PointsMapper
import com.alrovex.client.domain.model.Error

class NetworkPointStoreService(private val pointStoreApi: PointsCalculatorService, private val pointStoreMapper: PointsMapper): LevelDataSource {

    override suspend fun fetchLevel(historyItemId: Int): Either<Error, PointsCalculation> {
        return mapApiError(pointStoreApi.getPointsCalculation(historyItemId)
            .map { pointsCalculation ->
                val calculation = with(pointsCalculation.data) {
                    // Copies amount, points and rewardType straight from the response data in
                    // constructor order, with no further conversion.
                    PointsCalculation(amount, points, rewardType)
                }

                calculation
            })
    }
}
