/*
 * Exposes one colour, lavender, taken from Palette.CyanLightest.
 */
package app.ui

import androidx.compose.ui.graphics.Color

object SetNewPasswordViewModel {
    val lavender: Color = AppColors3.Palette.CyanLightest
}
