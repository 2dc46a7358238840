/*
 * Gives role names for base, surface, border and outline states to fixed Palette entries.
 */
package app.ui

import app.ui.AppColors3.Palette

object ColorPalette2 {
    val colorBase = Palette.Yellow

    val colorSurface = Palette.Pink

    val colorBorder = Palette.Crimson

    val outline = Palette.GrayD1
    val loadingOutline = Palette.GrayE6
    val errorOutline = Palette.Red
}
