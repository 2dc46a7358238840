package app.ui

import androidx.compose.ui.graphics.Color
import app.ui.AppColors3.Palette

/**
 * Primary background and content colors, both read from Palette.
 */
object PrimaryColors {
    val background: Color = Palette.Rose
    val content: Color = Palette.Pure
}
