package app.ui

import androidx.compose.ui.graphics.Color
import app.ui.Palette

/**
 * Primary background and content colors, both read from Palette.
 */
object PrimaryColors {
    val background: Color = Palette.rose
    val content: Color = Palette.pure
}
