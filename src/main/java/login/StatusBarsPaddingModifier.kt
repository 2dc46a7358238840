/*
 * Adds top padding equal to the status bar inset, read from LocalWindowInsets, so it must be
 * invoked during composition, as through composed.
 */
package login

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

object StatusBarsPaddingModifier {
    @Composable
    operator fun invoke(
        modifier: Modifier,
    ): Modifier = modifier.padding(
        rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyTop = true,
        )
    )
}
