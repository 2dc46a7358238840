package theme

import app.ui.AppColors3.Palette

/**
 * Colours of the radio button: outer circle fill and inner dot, selected or not, and the row border.
 */
object SelectionColors {
    val border = Palette.Primary

    object Radio {
        val dotSelected = Palette.White
        val dotUnselected = Palette.White
        val fillSelected = Palette.Primary
        val fillUnselected = Palette.GrayD1
    }
}
