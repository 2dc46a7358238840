/*
 * Composable modifier extension that keeps content clear of the on-screen keyboard and navigation
 * bar, reading both inset sources from the accompanist LocalWindowInsets composition local.
 */
package app.register

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Pads start, end and bottom by the combined IME and navigation bar insets
internal val ThemeBrushModifier: @Composable Modifier.() -> Modifier = {
    val ime = LocalWindowInsets.current.ime
    val navigationBars = LocalWindowInsets.current.navigationBars
    val insets = remember(ime, navigationBars) {
        // Keyed on both inset objects, so the combined type is rebuilt only when either of them
        // changes, not on every recomposition.
        derivedWindowInsetsTypeOf(ime, navigationBars)
    }
    padding(
        rememberInsetsPaddingValues(
            insets = insets,
            applyStart = true,
            applyEnd = true,
            applyBottom = true
        )
    )
}
