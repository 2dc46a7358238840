/*
 * Adds a blank vertical gap of the given height; the caller's modifier is applied first, with the
 * height chained after it.
 */
package app.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Vertical gap of the confirmation screens.
 */
@Composable
fun ConfirmationSpacer(modifier: Modifier, height: Dp) {
    Spacer(modifier.height(height))
}
