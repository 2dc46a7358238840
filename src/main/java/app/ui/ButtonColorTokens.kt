package app.ui

import app.ui.AppColors3.Palette

/**
 * Text colours of the Material text button (TextButton.kt): the brand colour when enabled, grey
 * when disabled.
 */
object ButtonColorTokens {
    val contentColor = Palette.Primary
    val disabledContentColor = Palette.Gray96
}

/**
 * Fill of the rounded text button (TextButtonKt2.kt); light, so its dark text stays readable.
 */
object TextButtonColors {
    val background = Palette.CyanLighter
}
