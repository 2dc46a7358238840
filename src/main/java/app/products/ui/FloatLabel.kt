package app.products.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.ui.AppTextStyles
import java.util.Locale

/**
 * Displays a Float value formatted with one decimal place.
 *
 * @param value The Float value to display
 * @param modifier Modifier for styling and layout
 * @param textStyle Text style to use (defaults to AppTextStyles.Label)
 */
@Composable
fun FloatLabel(
    value: Float,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = AppTextStyles.Label
) {
    // Uses the device locale, so 3.14f shows as "3.1", or "3,1" where comma is the decimal
    // separator.
    Text(
        text = String.format(Locale.getDefault(), "%.1f", value),
        modifier = modifier,
        style = textStyle
    )
}
