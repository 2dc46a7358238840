/*
 * Draws an amount of money as one Text in which the currency symbol and the number each get their
 * own style. The first locale of the current configuration keys the remembered values. The symbol
 * comes from FormatterCache.localeNames, which is filled from Currency.getSymbol on a miss. The
 * amount is formatted with formatCurrency. The result is then split into symbol and remainder and
 * appended in the order the formatter produced them.
 */
package app.ui

import android.os.Build
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.withStyle
import androidx.core.os.LocaleListCompat
import app.format2.formatCurrency
import app.format2.FormatterCache
import java.util.Locale

@Composable
fun CurrencyText(
    amount: java.math.BigDecimal,
    currency: java.util.Currency,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    amountStyle: TextStyle = style,
    currencyStyle: TextStyle = style,
) {
    val configuration = LocalContext.current.resources.configuration
    // Configuration.locales exists only from API 24 (N); older releases expose one deprecated
    // locale, so both are wrapped in LocaleListCompat to read index 0 the same way.
    val localeList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        LocaleListCompat.wrap(configuration.locales)
    } else {
        LocaleListCompat.create(configuration.locale)
    }
    val locale = localeList[0]

    // The symbol is cached per default locale and currency
    val currencySymbol = remember(currency, locale) {
        FormatterCache.localeNames.getOrPut(Locale.getDefault() to currency) {
            currency.getSymbol(Locale.getDefault())
        }
    }
    val formattedAmount = remember(amount, currency, locale) {
        amount.formatCurrency(currency)
    }
    // Keep the symbol on the side where the formatter put it
    val spanStyles = AnnotatedString.Builder().apply {
        // Every occurrence of the symbol is removed, so "$12.50" gives "12.50"; any space beside
        // the symbol stays in value.
        val value = formattedAmount.replace(currencySymbol, "")
        if (formattedAmount.startsWith(currencySymbol)) {
            withStyle(currencyStyle.toSpanStyle()) {
                append(currencySymbol)
            }
            withStyle(amountStyle.toSpanStyle()) {
                append(value)
            }
        } else {
            withStyle(amountStyle.toSpanStyle()) {
                append(value)
            }
            withStyle(currencyStyle.toSpanStyle()) {
                append(currencySymbol)
            }
        }
    }
    return Text(
        text = spanStyles.toAnnotatedString(),
        modifier = modifier,
    )
}
