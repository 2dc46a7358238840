/*
 * Shows the shared error screen and wires its retry action to the given click callback.
 */
package app.shop

import androidx.compose.runtime.Composable
import app.error2.GenericErrorScreen

@Composable
internal fun ActionButtonContent(onClick: () -> Unit) {
    GenericErrorScreen(onRetryClick = onClick)
}
