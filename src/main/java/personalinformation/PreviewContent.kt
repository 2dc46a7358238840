/*
 * Compose preview rendering PersonalInformationContent with a default empty state and no-op
 * callbacks.
 */
package personalinformation

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun PreviewContent() {
  PersonalInformationContent(
    state = PersonalInformationViewState(),
    onStateChange = {},
    onRetry = {},
    onSubmit = {},
    navigateUp = {},
    showBottomSheet = {},
  )
}
