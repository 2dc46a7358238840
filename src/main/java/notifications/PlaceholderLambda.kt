/*
 * Shows the loading screen with its default look and no background overlay.
 */
package notifications

import androidx.compose.runtime.Composable
import app.ui.showLoadingScreen

internal val PlaceholderLambda: @Composable () -> Unit = {
    showLoadingScreen()
}
