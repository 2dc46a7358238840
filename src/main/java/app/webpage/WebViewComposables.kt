/*
 * Shared Crossfade content that draws the loading screen only while loading is true.
 */
package app.webpage

import androidx.compose.runtime.Composable
import app.ui.showLoadingScreen

object WebViewComposables {
    @JvmStatic
    val progressLambda: (@Composable (Boolean) -> Unit) = { isLoading: Boolean ->
        if (isLoading) {
            showLoadingScreen()
        }
    }
}
