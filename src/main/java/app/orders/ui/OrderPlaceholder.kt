/*
 * Holds the loading placeholder, which draws the logo header.
 */
package app.orders.ui

import androidx.compose.runtime.Composable
import app.ui.error.showLogoHeader

object OrderPlaceholder {
    val placeholderContent: @Composable () -> Unit = {
        showLogoHeader()
    }
}
