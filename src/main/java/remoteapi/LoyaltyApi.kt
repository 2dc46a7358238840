/*
 * Declares one authenticated Retrofit call that fetches reward history as a list of
 * PointsHistoryDto.
 */
package remoteapi

import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.menu.api.dto.PointsHistoryDto
import retrofit2.http.GET
import retrofit2.http.Headers
import authentication.Authenticated

interface LoyaltyApi {

    @Authenticated
    @Headers("Accept: application/json")
    @GET("v1/loyalty/reward-history")
    suspend fun getRewardHistory(): DataDto<List<PointsHistoryDto>>
}
