/*
 * Builds the user's locale from the stored "lang" and "country" preferences, and uses the device
 * default unless both are non-blank.
 */
package app.usecase

import app.datasource.PreferenceStore
import java.util.Locale

class FetchUserLocaleUseCase(private val settings: PreferenceStore) {
    suspend operator fun invoke(): Locale {
        val userLang = settings.getValue("lang")
        val userCountry = settings.getValue("country")

        return if (userLang.isNullOrBlank() || userCountry.isNullOrBlank()) {
            Locale.getDefault()
        } else {
            Locale(userLang, userCountry)
        }
    }
}
