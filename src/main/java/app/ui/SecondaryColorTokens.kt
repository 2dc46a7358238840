/*
 * Pairs the palette's green and emerald as surface and on-surface colors.
 */
package app.ui

object SecondaryColorTokens {
    val surfaceColor = app.ui.AppColors3.Palette.Green
    val onSurfaceColor = app.ui.AppColors3.Palette.Emerald
}
