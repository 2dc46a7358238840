/*
 * Maps screen roles (accent, surface, background, loading and error) to named palette entries,
 * plus a transparent dot color.
 */
package app.ui

import androidx.compose.ui.graphics.Color

object AppColors2 {

    val dotColor = Color.Transparent
    val accentColor = AppColors3.Palette.Magenta
    val surfaceColor = AppColors3.Palette.Gray
    val background = AppColors3.Palette.White
    val loadingBackground = AppColors3.Palette.GrayF6
    val errorBackground = AppColors3.Palette.RedLightest

}
