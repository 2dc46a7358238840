package app.ui

import androidx.compose.ui.graphics.Color
import app.ui.Palette

/**
 * Surface and border colors for secondary elements, both read from Palette.
 */
object SecondaryColors {
    val surface: Color = Palette.red
    val border: Color = Palette.silver
}
