/*
 * Declares one Retrofit suspend call that loads the bingo store for a country, which is sent as a
 * request header.
 */
package app.bingo.api

import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.base.api.dto.ErrorsDto
import com.alrovex.client.bingo.api.dto.store.BingoStoreDto

import app.either.Either
import app.result.ApiResult

import retrofit2.http.GET
import retrofit2.http.Header

import app.api.ApiEndpoint
import app.api.StoreEndpoint
import app.annotation.NoClientInfo

interface BingoStoreApi {

    /**
     * Failures arrive on the Either left as an ApiResult typed with ErrorsDto; the right side
     * holds the store inside DataDto.
     */
    @GET("api/v1/store")
    @StoreEndpoint
    @ApiEndpoint
    @NoClientInfo
    suspend fun getStore(
        @Header("Tap-Country-Code") countryCode: String,
    ): Either<ApiResult<ErrorsDto>, DataDto<BingoStoreDto>>
}
