/*
 * Sends the amount to the loyalty points calculator as a query parameter, so 1500 gives
 * v1/loyalty/points-calculator?amount=1500, and returns an Either-wrapped calculation.
 */
package app.api

import app.either.Either
import app.result.ApiResult
import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.base.api.dto.ErrorsDto
import com.alrovex.client.commerce.api.dto.pointstore.PointsCalculationDto
import retrofit2.http.GET
import retrofit2.http.Query

interface PointsCalculatorService {
    @GET("v1/loyalty/points-calculator")
    suspend fun getPointsCalculation(
        @Query("amount") amount: Int,
    ): Either<ApiResult<ErrorsDto>, DataDto<PointsCalculationDto>>
}
