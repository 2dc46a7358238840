/*
 * Formats numbers as currency for one locale and one currency, using two lazily built formats. For
 * example, 12.0 uses the format with no fraction digits. A value such as 12.5 uses the locale's
 * default fraction digits.
 */
package app.format

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Formats numbers as currency values, leaving out the fraction digits for whole numbers.
 */
class CurrencyFormatter(
    val locale: Locale,
    val currency: Currency,
) {

    private val digitsFormat: NumberFormat by lazy {
        NumberFormat.getCurrencyInstance(locale)
            .apply { setCurrency(this@CurrencyFormatter.currency) }
    }

    private val noDigitsFormat: NumberFormat by lazy {
        NumberFormat.getCurrencyInstance(locale)
            .apply {
                setCurrency(this@CurrencyFormatter.currency)
                maximumFractionDigits = 0
            }
    }

    /**
     * Format a number to string.
     */
    fun format(number: Number): String {
        // For NaN or infinity, % 1.0 yields NaN, which is never equal to 0.0, so those values take
        // the digits format.
        val isIntegralNumber = number.toDouble() % 1.0 == 0.0
        return if (isIntegralNumber) {
            noDigitsFormat.format(number)
        } else {
            digitsFormat.format(number)
        }
    }
}
