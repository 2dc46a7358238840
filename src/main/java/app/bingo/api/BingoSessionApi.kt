/*
 * Retrofit suspend calls that fetch the next bingo session, with or without store and language
 * parameters.
 */
package app.bingo.api

import com.alrovex.client.bingo.api.dto.BingoSessionDto

import retrofit2.http.GET
import retrofit2.http.Query

import app.api.ApiEndpoint

interface BingoSessionApi {

    /**
     * Retrofit appends store_id and lang after the fixed type=bingo query already in the path.
     */
    @GET("api/sessions/next?type=bingo")
    @ApiEndpoint
    suspend fun getNextSessionForStore(
        @Query("store_id") storeId: String,
        @Query("lang") language: String
    ): BingoSessionDto

    @GET("api/sessions/next?type=bingo")
    @ApiEndpoint
    suspend fun getNextSession(): BingoSessionDto
}
