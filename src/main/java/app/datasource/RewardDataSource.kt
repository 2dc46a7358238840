package app.datasource

import app.either.Either
import app.model2.Reward
import com.alrovex.client.domain.model.Error

interface RewardDataSource {

    suspend fun fetchRewards(): Either<Error, List<Reward>>

    /**
     * Both actions return Unit on success, so callers only need to check for Left.
     */
    suspend fun redeemReward(id: Long): Either<Error, Unit>

    suspend fun claimReward(id: Long): Either<Error, Unit>
}
