/*
 * Re-exports the Palette primary and secondary colors as app-wide color values.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import app.ui.AppColors3.Palette

object AppColors {

  val primaryColor: Color =
    Palette.Primary

  val secondaryColor: Color =
    Palette.Secondary

}
