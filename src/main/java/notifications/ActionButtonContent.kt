/*
 * Shows the generic error screen, with its retry action wired to the given callback.
 */
package notifications

import androidx.compose.runtime.Composable
import app.error2.GenericErrorScreen

@Composable
fun ActionButtonContent(
    onClearStacktrace: () -> Unit
) {
    GenericErrorScreen(
        onRetryClick = onClearStacktrace
    )
}
