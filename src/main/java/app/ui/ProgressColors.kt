package app.ui

import androidx.compose.ui.graphics.Color
import app.theme.AppColors

/**
 * Track and thumb colours of the progress bar.
 */
object ProgressColors {
    public final val trackColor: Color = AppColors.bluePalette
    /**
     * Thumb differs from the slider's: purePalette here, amberPalette there.
     */
    public final val thumbColor: Color    = AppColors.purePalette
}
