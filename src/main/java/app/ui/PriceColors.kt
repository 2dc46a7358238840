/*
 * Groups the text and accent colors used for prices, both drawn from AppColors3.Palette.
 */
package app.ui

import androidx.compose.ui.graphics.Color

object PriceColors {
    val textColor: Color = AppColors3.Palette.Snow
    val accentColor: Color = AppColors3.Palette.Cream
}
