package app.ui

import androidx.compose.ui.text.TextStyle

/**
 * Default text styles of pages: the body style of option dialogs (defaultLayout) and the title
 * style of the title bars (pageLayout). Both keep the inherited style.
 */
object PageDefaults {
    val defaultLayout: TextStyle = TextStyle.Default

    val pageLayout: TextStyle = TextStyle.Default
}
