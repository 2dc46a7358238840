package app.ui

/**
 * The light gray behind the menu's grouped list; the menu route's status bar takes it.
 */
object ButtonTextColors {

    val color = AppColors3.Palette.GrayF6
}
