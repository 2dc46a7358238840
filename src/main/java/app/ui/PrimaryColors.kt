package app.ui

import androidx.compose.ui.graphics.Color
import app.ui.AppColors3.Palette

/** Colores del tema principal. */
object PrimaryColors {
    /**
     * Both values are taken unchanged from Palette.
     */
    val primary = Palette.Rose

    val secondary = Palette.Ivory

    /**
     * Count badge: error-red fill with a white ring.
     */
    val ErrorBackground = Palette.Red
    val White = Palette.White

    /**
     * Primary background and content colors, both read from Palette.
     */
    val background: Color = Palette.Rose
    val content: Color = Palette.Pure
}
