package color

import app.ui.AppColors3

/**
 * Colours of a settings row holding a switch: the row sits on white, and the switch takes the
 * brand colour when checked.
 */
object SwitchRowColors {
    val background = AppColors3.Palette.White
    val checkedThumb = AppColors3.Palette.Primary
    val checkedTrack = AppColors3.Palette.CyanLight
    val uncheckedThumb = AppColors3.Palette.GrayF6
    val uncheckedTrack = AppColors3.Palette.GrayBE
}
