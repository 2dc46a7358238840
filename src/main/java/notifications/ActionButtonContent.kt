package notifications

import androidx.compose.runtime.Composable

@Composable
fun ActionButtonContent(
    onClearStacktrace: () -> Unit
) {
    // Pressing try again on the error screen only calls onClearStacktrace.
    GenericErrorScreen(
        onTryAgainClicked = onClearStacktrace
    )
}
