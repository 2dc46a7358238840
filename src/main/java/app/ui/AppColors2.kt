package app.ui

import androidx.compose.ui.graphics.Color

/**
 * These values are read from AppColors3 when this object is first accessed.
 */
object AppColors2 {

    val dotColor = Color.g_4
    val accentColor = AppColors3.Palette.Magenta
    val surfaceColor = AppColors3.Palette.Gray

}
