/*
 * Exposes one highlight color, drawn from the AppColors3 palette, for shared use.
 */
package app.ui

import androidx.compose.ui.graphics.Color

object HighlightColors {
    val highlightColor: Color = AppColors3.Palette.Blue
}
