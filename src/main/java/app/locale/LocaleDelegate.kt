package app.locale

import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

/**
 * The user's locale as a state flow, for view models and screens that follow it. View models
 * delegate to one; callers read it either as locale or through localeFlow().
 */
interface LocaleDelegate {
    val locale: StateFlow<Locale>

    fun localeFlow(): StateFlow<Locale> = locale
}
