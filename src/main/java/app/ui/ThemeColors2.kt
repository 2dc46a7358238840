/*
 * Holds one accent color, taken from the Linen entry of the app palette.
 */
package app.ui

object ThemeColors2 {
    val accentColor = AppColors3.Palette.Linen
}
