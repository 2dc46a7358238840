package app.ui

import app.theme.ColorPalette

/**
 * Holds only the tertiary colour, taken unchanged from ColorPalette.
 */
object SecondaryColors {

    val tertiary = ColorPalette.Yellow
}
