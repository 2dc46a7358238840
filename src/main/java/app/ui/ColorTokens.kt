package app.ui

import app.ui.Palette

/**
 * Field colors: main fill, alternate shade for the border.
 */
object ColorTokens {
    val backgroundColor = Palette.fieldMain
    val contentColor = Palette.content
    val borderColor = Palette.fieldAlternate
}
