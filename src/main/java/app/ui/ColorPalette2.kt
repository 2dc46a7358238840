package app.ui

import app.ui.Palette

/**
 * Maps fixed palette entries to the base, surface and border roles.
 */
object ColorPalette2 {
    val colorBase = Palette.Yellow

    val colorSurface = Palette.Pink

    val colorBorder = Palette.Crimson
}
