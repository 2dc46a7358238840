package app.ui

import androidx.compose.ui.graphics.Color
import app.ui.Palette

// region Color Palette
object ColorPalette {
    val surfaceColor = Palette.blue

    /**
     * Nested, so callers write ColorPalette.ContentColors.onSurfaceColor.
     */
    object ContentColors {
        val onSurfaceColor = Palette.lavender
        val disabledColor = Color.d
    }
}
// endregion
