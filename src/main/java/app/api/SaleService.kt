/*
 * Fetches the current sales wrapped in an Either, and fetches one sale by id as a bare DataDto, so
 * that second call reports failure by throwing.
 */
package app.api

import app.either.Either
import app.result.ApiResult
import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.base.api.dto.ErrorsDto
import com.alrovex.client.commerce.api.dto.sale.SaleDto
import retrofit2.http.GET
import retrofit2.http.Path

interface SaleService {
    @GET("v1/sales/current")
    suspend fun getCurrentSales(): Either<ApiResult<ErrorsDto>, DataDto<List<SaleDto>>>

    @GET("v1/sales/{id}")
    suspend fun getSale(
        @Path("id") id: Long
    ): DataDto<SaleDto>
}
