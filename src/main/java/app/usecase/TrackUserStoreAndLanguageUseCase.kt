/*
 * Sets two analytics user properties: the stored user store setting and the language of the
 * fetched user locale.
 */
package app.usecase

import app.analytics2.AnalyticsLogger

class TrackUserStoreAndLanguageUseCase(
    private val tracker: AnalyticsLogger,
    private val keyValueStore: SettingsHolder,
    private val localeProvider: FetchUserLocaleUseCase
) {
    suspend operator fun invoke() {

        val userStore = keyValueStore.settings.getValue("user_store")
        // A missing stored value is reported as not-set rather than null.
        tracker.setUserProperty("user_store", userStore ?: "not-set")

        val userLocale = localeProvider().language
        tracker.setUserProperty("user_language", userLocale)
    }
}
