package app.ui

import androidx.compose.ui.graphics.Color
import app.ui.AppColors3

/**
 * Track and thumb colours of the progress bar.
 */
object ProgressColors {
    public final val trackColor: Color = AppColors3.Palette.Cyan
    /**
     * Thumb differs from the slider's: purePalette here, amberPalette there.
     */
    public final val thumbColor: Color    = AppColors3.Palette.White
}
