/*
 * Caches one currency formatter for each pairing of default locale and currency, so repeated
 * formatting reuses it.
 */
package app.format2

import app.format.CurrencyFormatter
import java.util.Currency
import java.util.Locale

object FormatterCache {
    val localeNames = mutableMapOf<Pair<Locale, Currency>, String>()
    private val formatters = mutableMapOf<Int, CurrencyFormatter>() // Locale and Currency hash

    fun getFormatter(currency: Currency): CurrencyFormatter {
        // The default locale is read on every call, so a change of default locale creates a new
        // cache entry.
        val locale = Locale.getDefault()
        return formatters.getOrPut(locale.hashCode() + currency.hashCode()) {
            CurrencyFormatter(locale, currency)
        }
    }
}
