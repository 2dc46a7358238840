/*
 * Exposes the current Locale as a StateFlow, so readers get both a current value and its changes.
 */
package app.datasource

import kotlinx.coroutines.flow.StateFlow
import java.util.Locale

interface LocaleProvider {
    val localeFlow: StateFlow<Locale>
}
