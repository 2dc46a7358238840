/*
 * Makes a single suspend GET for store data, returning ApiResult<ErrorsDto> on the left or the
 * DataDto<StoreDto> body on the right.
 */
package app.api

import app.either.Either
import app.result.ApiResult
import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.base.api.dto.ErrorsDto
import com.alrovex.client.commerce.api.dto.store.StoreDto
import retrofit2.http.GET

interface StoreService {
    @GET("v1/store")
    suspend fun getStore(): Either<ApiResult<ErrorsDto>, DataDto<StoreDto>>
}
