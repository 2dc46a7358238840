/*
 * Shows content only when enabled, crossfading whenever enabled changes.
 */
package ui.layout

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable

@Composable
fun Surface(
    enabled: Boolean,
    content: @Composable () -> Unit
) {
    Crossfade(enabled, content = {
        if (it) content()
    })
}
