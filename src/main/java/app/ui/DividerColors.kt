/*
 * Holds the divider colour, taken from the palette's Pure colour.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import app.ui.AppColors3.Palette

object DividerColors {
    val divider: Color = Palette.Pure
}
