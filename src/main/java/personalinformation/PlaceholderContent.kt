/*
 * Placeholder composable that just shows the app's loading screen.
 */
package personalinformation

import androidx.compose.runtime.Composable
import app.ui.showLoadingScreen

@Composable
internal fun PlaceholderContent() {
  showLoadingScreen()
}
