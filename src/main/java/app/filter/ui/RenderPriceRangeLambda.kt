/*
 * Shows a PriceRangeSlider in the given currency: minValue is passed as its valueRange, maxValue
 * as its current value, and onValueChange is forwarded unchanged.
 */
package app.filter.ui

import androidx.compose.runtime.Composable
import java.util.Currency

@Composable
fun RenderPriceRangeLambda(
    minValue: ClosedFloatingPointRange<Float>,
    maxValue: ClosedFloatingPointRange<Float>,
    onValueChange: (ClosedFloatingPointRange<Float>) -> Unit,
    currency: Currency,
) {
    PriceRangeSlider(
        valueRange = minValue,
        value = maxValue,
        onValueChange = onValueChange,
        currency = currency
    )
}
