/*
 * Suspends to fetch the client id, then sets it as the analytics logger's user id.
 */
package app.usecase

import app.analytics2.AnalyticsLogger
import clientauth.FetchClientIdUseCase

class TrackUserIdUseCase(
    private val tracker: AnalyticsLogger,
    private val userIdSource: FetchClientIdUseCase
) {
    suspend operator fun invoke() {
        val userId = userIdSource()
        tracker.setUserId(userId)
    }
}
