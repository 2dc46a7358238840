package color

import app.ui.AppColors3

/**
 * Colours of a settings screen laid out as a list of rows.
 */
object ScreenColors {
    val background = AppColors3.Background.Value
}
