/*
 * Maps changes to the stored country setting into a flow of refetched user locales.
 */
package app.usecase

import app.datasource.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import java.util.Locale

class UserLocaleChangedUseCase(
    private val settings: PreferenceStore,
    private val localeStore: FetchUserLocaleUseCase
) {
    fun localeChanges(): Flow<Locale> {
        // The emitted setting is ignored and the locale is refetched on IO; logging follows
        // flowOn, so it runs in the collector's context.
        return settings.observe("country")
            .map { localeStore() }
            .cancellable()
            .flowOn(Dispatchers.IO)
            .onEach { Timber.d("New locale: ${it.language}-${it.country}") }
    }
}
