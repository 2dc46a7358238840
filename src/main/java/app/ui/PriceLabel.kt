/*
 * Renders a product price as text in one of three layouts, chosen from a ProductPrice.Money: a
 * free label, a two-row column with the regular price over the amount, or the amount alone. Each
 * price row goes through CurrencyText with separate amount and currency styles. The many TextStyle
 * parameters default to one another in a chain, so callers can override only a few of them.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import data.model.ProductPrice
import com.alrovex.client.R

/**
 * The parameters ending in Color are TextStyles as well. For example, passing only regularStyle
 * gives that style to the top-level free label and to the single-amount layout. Both rows of the
 * two-row layout, and its free label, fall back to TextStyle.Default through saleTextStyle and
 * discountTextStyle.
 */
@Composable
fun priceText(
    price: ProductPrice.Money,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    regularStyle: TextStyle = TextStyle.Default,
    regularTextStyle: TextStyle = regularStyle,
    saleStyle: TextStyle = regularStyle,
    saleTextStyle: TextStyle = TextStyle.Default,
    labelStyle: TextStyle = saleTextStyle,
    discountStyle: TextStyle = saleTextStyle,
    discountTextStyle: TextStyle = TextStyle.Default,
    regularColor: TextStyle = discountTextStyle,
    saleColor: TextStyle = discountTextStyle,
    labelColor: TextStyle = regularTextStyle,
    discountColor: TextStyle = labelStyle
) {
    // Copied into a local val so the null check in the when can smart-cast it inside that branch.
    val regular = price.regular
    Box(modifier = modifier) {
        when {
            // Checked first, so a zero sale amount shows only the free label even when a regular
            // price exists.
            price.isSaleZero -> Text(text = stringResource(R.string.label_free), style = labelColor)

            regular != null -> {
                // Reduced price (or "free") above the full amount
                Column(horizontalAlignment = horizontalAlignment) {
                    // A zero regular price swaps the upper row for the free label, styled with
                    // discountColor rather than labelColor.
                    if (price.isRegularZero) {
                        Text(text = stringResource(R.string.label_free), style = discountColor)
                    } else {
                        CurrencyText(
                            value = regular,
                            currency = price.currency,
                            amountStyle = labelStyle,
                            currencyStyle = discountStyle
                        )
                    }
                    val currency = price.currency
                    CurrencyText(
                        value = price.amount,
                        currency = currency,
                        amountStyle = regularColor,
                        currencyStyle = saleColor
                    )
                }
            }

            else -> {
                // Reached only when the sale amount is nonzero and there is no regular price.
                CurrencyText(
                    value = price.amount,
                    currency = price.currency,
                    amountStyle = regularTextStyle,
                    currencyStyle = saleStyle
                )
            }
        }
    }
}
