/*
 * Binds accent and on-accent colors to two fixed palette entries.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import app.ui.AppColors3.Palette

object ColorTokens2 {
    val accentColor: Color = Palette.Red
    val onAccentColor: Color = Palette.Ivory
}
