package app.ui

import androidx.compose.ui.graphics.Color
import app.ui.AppColors3.Palette

/**
 * Holds only the tertiary colour, taken unchanged from Palette.
 */
object SecondaryColors {

    val tertiary = Palette.Yellow

    /**
     * Surface and border colors for secondary elements, both read from Palette.
     */
    val surface: Color = Palette.Red
    val border: Color = Palette.Silver
}
