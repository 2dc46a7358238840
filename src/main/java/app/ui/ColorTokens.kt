/*
 * Fixed background, content and border colours taken from the shared palette.
 */
package app.ui

import app.ui.AppColors3.Palette

object ColorTokens {
    val backgroundColor = Palette.GrayF6
    val contentColor = Palette.Black
    val borderColor = Palette.GrayE6
}
