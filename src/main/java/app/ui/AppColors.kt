package app.ui

import androidx.compose.ui.graphics.Color
import app.ui.Palette

/**
 * Both colours read from Palette, so Palette changes apply here too.
 */
object AppColors {

  val primaryColor: Color =
    Palette.primary

  val secondaryColor: Color =
    Palette.secondary

}
