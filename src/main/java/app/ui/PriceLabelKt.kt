/*
 * Shows a product price in one of three layouts, checked in order. A zero regular price shows the
 * free label. With no sale, it shows the regular amount alone. Otherwise a column shows the sale
 * amount, or a free label, above the original amount. Text styles fall back along a chain of
 * defaults from each base style.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import data.model.ProductPrice
import app.localization.localizedString
import app.resources.R

/**
 * Defaults are evaluated in order, so regularBaseStyle sets both regularStyle and
 * regularCurrencyStyle. freeStyle follows regularStyle rather than the base, so passing only
 * regularStyle also restyles the free label. The sale styles follow the same pattern.
 */
@Composable
fun PriceLabel(
    price: ProductPrice.Money,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    regularBaseStyle: TextStyle = TextStyle.Default,
    regularStyle: TextStyle = regularBaseStyle,
    regularCurrencyStyle: TextStyle = regularBaseStyle,
    saleBaseStyle: TextStyle = TextStyle.Default,
    saleStyle: TextStyle = saleBaseStyle,
    saleCurrencyStyle: TextStyle = saleBaseStyle,
    originalBaseStyle: TextStyle = TextStyle.Default,
    originalStyle: TextStyle = originalBaseStyle,
    originalCurrencyStyle: TextStyle = originalBaseStyle,
    freeStyle: TextStyle = regularStyle,
    saleFreeStyle: TextStyle = saleStyle
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Read once into a local, so the null test below and the sale branch see the same value.
        val sale = price.sale

        // Checked before the sale, so a zero regular price shows only the free label even when a
        // sale exists.
        if (price.isRegularZero) {
            Text(
                text = localizedString(R.string.label_free),
                style = freeStyle
            )
        } else if (sale == null) {
            CurrencyText(
                amount = price.regular,
                currency = price.currency,
                style = regularStyle,
                currencyStyle = regularCurrencyStyle
            )
        } else {
            // Sale price on top, original price below it
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = horizontalAlignment
            ) {
                // The original amount below is still shown when the sale price is zero.
                if (price.isSaleZero) {
                    Text(
                        text = localizedString(R.string.label_free),
                        style = saleFreeStyle
                    )
                } else {
                    // align overrides the column's horizontalAlignment, so the sale amount sits at
                    // the right edge of the column. The column is as wide as its widest child.
                    CurrencyText(
                        amount = sale,
                        currency = price.currency,
                        modifier = Modifier.align(Alignment.End),
                        style = saleStyle,
                        currencyStyle = saleCurrencyStyle
                    )
                }

                // This always sits at the start with a 6 dp indent. Of the column's children, only
                // the free label takes its place from horizontalAlignment.
                CurrencyText(
                    amount = price.regular,
                    currency = price.currency,
                    modifier = Modifier.padding(start = 6.dp).align(Alignment.Start),
                    style = originalStyle,
                    currencyStyle = originalCurrencyStyle
                )
            }
        }
    }
}
