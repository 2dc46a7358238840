package remoteapi

import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.menu.api.dto.PointsHistoryDto
import cq.f_2
import cq.k_2
import authentication.Authenticated

interface LoyaltyApi {

    /**
     * The Accept header asks the server for a JSON body.
     */
    @Authenticated
    @k_2("Accept: application/json")
    @f_2("v1/loyalty/reward-history")
    suspend fun getRewardHistory(): DataDto<List<PointsHistoryDto>>
}
