/*
 * Fetches a PointsCalculation for a level id, with failure given as Error in Either.
 */
package app.datasource

import app.either.Either
import app.points.PointsCalculation
import com.alrovex.client.domain.model.Error

interface LevelDataSource {
    suspend fun fetchLevel(levelId: Int): Either<Error, PointsCalculation>
}
