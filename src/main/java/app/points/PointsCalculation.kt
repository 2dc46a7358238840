/*
 * Pairs an integer amount with a points count and a reward type.
 */
package app.points

data class PointsCalculation(val amount: Int, val points: Int, val rewardType: String)
