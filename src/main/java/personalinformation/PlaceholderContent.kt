package personalinformation

import androidx.compose.runtime.Composable
import app.ui.LoadingIndicator

@Composable
internal fun PlaceholderContent() {
  LoadingIndicator()
}
