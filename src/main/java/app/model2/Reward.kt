package app.model2

import java.time.ZonedDateTime

/**
 * Points earned at an event, either standard or tied to an order. Both data subclasses override
 * every base property, so equals, hashCode and copy use their constructor fields, and Order also
 * compares orderId.
 */
sealed class Reward(open val rewardName: String, open val points: Int, open val eventDate: ZonedDateTime) {
    data class Standard(
        override val rewardName: String,
        override val points: Int,
        override val eventDate: ZonedDateTime
    ): Reward(rewardName, points, eventDate)
    data class Order(
        override val rewardName: String,
        override val points: Int,
        override val eventDate: ZonedDateTime,
        val orderId: Long
    ): Reward(rewardName, points, eventDate)
}
