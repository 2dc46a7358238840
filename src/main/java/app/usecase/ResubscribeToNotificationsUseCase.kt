/*
 * Removes stored notification topic keys for a signed-in session, then refreshes the user. Without
 * a session it returns at once. With a session it clears the store's cache and removes each key
 * that getKeys returns, adding the stored user id as a suffix when one is present. Finally it
 * calls refreshUser. Any throwable is logged, not returned.
 */
package app.usecase

import app.datasource.KeyValueStore
import app.repository.UserRepository
import timber.log.Timber

class ResubscribeToNotificationsUseCase(
    private val pushNotificationService: KeyValueStore,
    private val topicRepository: SettingsHolder,
    private val userRepository: UserRepository,
    private val authService: AuthenticatedSubscriptionService
) {

    suspend fun invoke() {
        try {
            if (!authService.authService.hasSession()) {
                return
            }

            val lastUserId = topicRepository.settings.getValue("user_store")

            pushNotificationService.clearCache()
            // Topics are suffixed with the last stored user id when one is known
            pushNotificationService.getKeys().forEach { topic ->
                if (lastUserId == null) {
                    pushNotificationService.removeKey(topic)
                } else {
                    // For topic "promo" and lastUserId "42", the removed key is "promo_42".
                    pushNotificationService.removeKey("${topic}_$lastUserId")
                }
            }
            userRepository.refreshUser()
        } catch (e: Throwable) {
            Timber.e(e, "Error while resubscribing to FCM")
        }
    }
}
