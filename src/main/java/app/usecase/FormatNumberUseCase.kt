/*
 * Formats an integer under the user's stored or default locale, e.g. 1234567 as 1,234,567 for
 * en-US.
 */
package app.usecase

import java.text.NumberFormat

class FormatNumberUseCase(private val localeUseCase: FetchUserLocaleUseCase) {
    suspend operator fun invoke(number: Int): String {
        val userLocale = localeUseCase()
        return NumberFormat.getInstance(userLocale).format(number)
    }
}
