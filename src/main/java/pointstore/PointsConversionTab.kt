/*
 * Shows how points are earned by building one sentence from a pluralised points count and a
 * locale-formatted money amount, both taken from the given conversion.
 */
package pointstore

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.format.CurrencyFormatter
import app.points.MoneyToPointsConversion
import com.alrovex.client.R
import java.util.Locale

@Composable
fun PointsConversionTab(
    moneyToPointsConversion: MoneyToPointsConversion,
) {
    Container {
        ResourceText(R.string.point_store_tab_how_to_earn_points)

        Spacer(Modifier.height(24.dp))

        // points is used twice: as count to choose the plural form, and as the format argument, so
        // 1 yields the singular wording and 5 the plural.
        val points = pluralStringResource(
            id = R.plurals.plurals_points,
            count = moneyToPointsConversion.points,
            moneyToPointsConversion.points,
        )
        // Formats with the device's default locale but the conversion's own currency, so the
        // symbol follows the currency and separators follow the device.
        val amountFormatted = CurrencyFormatter(Locale.getDefault(), moneyToPointsConversion.currency)
            .format(moneyToPointsConversion.amount.toBigDecimal())

        ClickableDescription(
            title = null,
            descriptionText = stringResource(
                R.string.point_store_how_to_earn_points_description,
                points,
                amountFormatted,
            ),
        )
    }
}
