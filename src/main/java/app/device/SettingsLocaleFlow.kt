/*
 * Turns each upstream signal into a Locale built from the settings store's lang and country
 * entries.
 */
package app.device

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import java.util.Locale

class SettingsLocaleFlow(private val upstream: Flow<Unit>, private val settings: LocaleServiceImpl) : Flow<Locale> {
    override suspend fun collect(collector: FlowCollector<Locale>) {
        upstream.map {
            val language = settings.store.getString("lang")
            val country = settings.store.getString("country")
            // Both values must be present. If either is missing, the device default locale at that
            // moment is used.
            if (language != null && country != null) {
                return@map Locale(language, country)
            }
            return@map Locale.getDefault()
        }.collect(collector)
    }

}
