/*
 * Changes the saved language and country. It first clears cached data, then writes both
 * preferences, then invokes the tracking use case.
 */
package app.usecase

import app.datasource.PreferenceStore
import timber.log.Timber

class SaveUserLocaleUseCase(
    val settings: PreferenceStore,
    val cache: ClearCachedDataUseCase,
    val next: TrackUserStoreAndLanguageUseCase
) {
    suspend fun saveLocale(language: String, country: String) {
        Timber.i("Clear cache")
        // An exception from cache() propagates before any setting is written.
        cache()
        Timber.i("Saving language: $language, country: $country")
        settings.put("lang", language)
        settings.put("country", country)
        next.invoke()
    }
}
