package app.ui

import app.theme.ColorPalette

/** Colores del tema principal. */
object PrimaryColors {
    /**
     * Both values are taken unchanged from ColorPalette.
     */
    val primary = ColorPalette.Rose

    val secondary = ColorPalette.Ivory
}
