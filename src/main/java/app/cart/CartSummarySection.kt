/*
 * Renders the cart summary as three stacked rows: shipping label and amount, a total label with an
 * inline tax caption next to an amount chosen by the checkout state, and a tinted, rounded points
 * row made of a label, an icon and a pluralised count. Shipping cost and points come straight from
 * the parameters; only the total amount depends on params.
 */
package app.cart

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import app.model2.Price
import app.ui.AppColors3
import app.ui.AppTypography
import app.ui.CurrencyText

@Composable
fun CartSummary(
    pointsAmount: Int,
    shippingCost: Price,
    params: CheckoutState2,
    modifier: Modifier = Modifier
) {
    // Rows stack in call order; the caller's modifier applies to the whole column, while each row
    // fills its width.
    Column(modifier = modifier) {
        // SpaceBetween pins the label to the start edge and the amount to the end edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val shippingCostText =
                stringResource(id = R.string.shopping_cart_summary_shipping_label)
            Text(text = shippingCostText, style = AppTypography.body)
            CurrencyText(
                amount = shippingCost.value,
                currency = shippingCost.currency,
                style = AppTypography.body
            )
        }
        // A fixed 8dp gap separates shipping from total; the points row gets its gap from its own
        // 24dp top padding instead of a spacer.
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A single Text with two span styles keeps the bold total label and the caption-styled
            // tax label in one run, separated by one space.
            Text(
                text = buildAnnotatedString {
                    withStyle(AppTypography.bodyBold.toSpanStyle()) {
                        append(stringResource(id = R.string.shopping_cart_summary_total_label))
                    }
                    append(" ")
                    withStyle(AppTypography.caption.toSpanStyle()) {
                        append(stringResource(id = R.string.shopping_cart_summary_tax_label))
                    }
                }
            )
            // Summary shows params.totalCost in bold and Idle shows zero; for any other state the
            // row holds only the label.
            when (params) {
                is CheckoutState2.Summary -> CurrencyText(
                    amount = params.totalCost.value,
                    currency = params.totalCost.currency,
                    style = AppTypography.bodyBold
                )

                // The zero total takes the currency of the default locale's country, which can
                // differ from shippingCost.currency; without a country it uses shippingCost.currency.
                CheckoutState2.Idle ->
                    CurrencyText(
                        amount = BigDecimal.ZERO,
                        currency = runCatching { Currency.getInstance(Locale.getDefault()) }
                            .getOrNull() ?: shippingCost.currency,
                        style = AppTypography.bodyBold
                    )

                else -> Unit
            }
        }
        // Padding comes before background, so the 24dp top gap stays outside the tinted rounded
        // area; swapping them would tint the gap too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .background(AppColors3.Points.Background, RoundedCornerShape(8.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val pointsYouEarnText =
                stringResource(id = R.string.shopping_cart_summary_points_you_earn_label)
            // The row has no horizontal arrangement, so label, icon and count pack at the start;
            // the 16dp start and end paddings on the two texts frame the tinted box.
            Text(
                text = pointsYouEarnText,
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
                style = AppTypography.pointsEarnLabel
            )
            // Size is applied before padding, so the 18dp box includes 6dp start and 2dp end
            // padding, leaving the drawable 10dp wide and 18dp tall; the null description makes it
            // decorative.
            Image(
                painter = painterResource(id = R.drawable.kind_of_delivery_icon),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .padding(start = 6.dp, end = 2.dp)
            )
            // pointsAmount is passed twice: first to pick the plural form for the locale, then as
            // the format argument shown in the text.
            val pointsYouEarnCountText = pluralStringResource(
                R.plurals.shopping_cart_points_amount_label,
                pointsAmount,
                pointsAmount
            )
            Text(
                text = pointsYouEarnCountText,
                modifier = Modifier.padding(top = 12.dp, end = 16.dp, bottom = 12.dp),
                style = AppTypography.pointsEarnValue
            )
        }
    }
}
