package app.ui

import app.ui.AppColors3.Palette

/**
 * Holds only the tertiary colour, taken unchanged from Palette.
 */
object SecondaryColors {

    val tertiary = Palette.Yellow
}
