/*
 * Exposes two AppColors3 palette colors under button-specific names.
 */
package app.ui

object ButtonColors3 {

    val PrimaryColor = AppColors3.Palette.Pure

    val SecondaryColor = AppColors3.Palette.Red
}
