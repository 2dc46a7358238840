package app.locale

import app.datasource.LocaleProvider
import app.usecase.UserLocaleChangedUseCase
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The user's locale, kept current from the stored language and country. It starts with the
 * device locale until the stored one has been read. The repositories follow it as their LocaleProvider.
 */
class UserLocaleDelegate(localeChanges: UserLocaleChangedUseCase, scope: CoroutineScope) : LocaleDelegate, LocaleProvider {
    override val locale: StateFlow<Locale> =
        localeChanges.localeChanges().stateIn(scope, SharingStarted.Eagerly, Locale.getDefault())

    override val localeFlow: StateFlow<Locale> get() = locale
}
