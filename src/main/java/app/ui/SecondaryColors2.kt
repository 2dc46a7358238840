package app.ui

import androidx.compose.ui.graphics.Color
import app.ui.AppColors3.Palette

/**
 * Surface and border colors for secondary elements, both read from Palette.
 */
object SecondaryColors {
    val surface: Color = Palette.Red
    val border: Color = Palette.Silver
}
