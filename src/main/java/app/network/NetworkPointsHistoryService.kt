/*
 * Loads the reward history from LoyaltyApi and maps each entry into a Reward.
 */
package app.network

import app.datasource.LanguageDataSource
import app.model2.Reward
import app.points2.PointsHistoryMapper
import com.alrovex.client.menu.api.dto.PointsHistoryDto
import remoteapi.LoyaltyApi

class NetworkPointsHistoryService(
  private val pointsHistoryApi: LoyaltyApi,
  private val pointsHistoryMapper: PointsHistoryMapper
) : LanguageDataSource {
  /**
   * Each data element is cast to PointsHistoryDto before mapping, so an element of any other type
   * throws ClassCastException.
   */
  override suspend fun fetchSupportedLanguages(): List<Reward> =
    pointsHistoryApi.getRewardHistory()
      .data
      .map { pointsHistoryMapper.map(it as PointsHistoryDto) }
}
