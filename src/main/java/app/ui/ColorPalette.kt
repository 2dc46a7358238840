/*
 * Pairs a surface colour with the content colours drawn on it, with plain gray for disabled
 * content.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import app.ui.AppColors3.Palette

// region Color Palette
object ColorPalette {
    val surfaceColor = Palette.Blue

    object ContentColors {
        val onSurfaceColor = Palette.Lavender
        val disabledColor = Color.Gray
    }
}
// endregion
