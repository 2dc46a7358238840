/*
 * Pairs the palette's blue and indigo as primary and on-primary colors.
 */
package app.ui

object ColorTokens3 {
    val primaryColor = AppColors3.Palette.Blue
    val onPrimaryColor = AppColors3.Palette.Indigo
}
