package app.ui

import androidx.compose.ui.graphics.Color
import app.ui.AppColors3

/**
 * Track and thumb colours of the slider.
 */
object SliderColors {
    /**
     * Track colour is shared with ProgressColors; changing bluePalette affects both.
     */
    public final val trackColor: Color = AppColors3.Palette.Cyan
    public final val thumbColor: Color    = AppColors3.Palette.Orange
}
