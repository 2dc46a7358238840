/*
 * Formats an amount with the cached currency formatter. For amounts with a fractional part, it may
 * swap the number part for a DecimalFormat rendering with at least two decimal places.
 */
package app.format2

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Currency

/**
 * For example, "€12" splits into "€" and "12".
 */
val wordSplitter = Regex("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)") // Splits between digits and symbols

fun BigDecimal.formatCurrency(currency: Currency): String {
    val currencyFormat =
        FormatterCache.getFormatter(currency).format(this)
    // Whole amounts keep the formatter's output unchanged.
    if (remainder(BigDecimal.ONE).toDouble() == 0.0) return currencyFormat

    val myFormat = DecimalFormat()
    myFormat.minimumFractionDigits = 2
    val decimalFormat =
        myFormat.format(setScale(5, RoundingMode.HALF_UP))
    val spl = wordSplitter.split(currencyFormat)
    // The number is replaced only when the output splits into exactly two pieces. Any other shape
    // returns the formatter's text as it is.
    if (spl.size == 2) {
        val toReplace = spl.firstOrNull { it.toBigDecimalOrNull() != null }
        if (toReplace != null) {
            return currencyFormat.replace(toReplace, decimalFormat)
        }
    }
    return currencyFormat
}
