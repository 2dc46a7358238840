package app.ui

import androidx.compose.ui.graphics.Color
import app.theme.AppColors

/**
 * Track and thumb colours of the slider.
 */
object SliderColors {
    /**
     * Track colour is shared with ProgressColors; changing bluePalette affects both.
     */
    public final val trackColor: Color = AppColors.bluePalette
    public final val thumbColor: Color    = AppColors.amberPalette
}
