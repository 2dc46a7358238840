package app.points2

import app.model2.Reward
import com.alrovex.client.menu.api.dto.PointsHistoryDto

/**
 * Maps one entry of the reward history: an entry with an order id is that order's reward, the
 * others are standard rewards.
 */
class PointsHistoryMapper {
    fun map(dto: PointsHistoryDto): Reward = dto.orderId?.let { Reward.Order(dto.rewardName, dto.points, dto.eventDate, it) }
        ?: Reward.Standard(dto.rewardName, dto.points, dto.eventDate)
}
