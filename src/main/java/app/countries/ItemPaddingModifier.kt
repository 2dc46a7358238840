/*
 * Builds list padding that keeps content clear of both the on-screen keyboard and the navigation
 * bars.
 */
package app.countries

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

object ItemPaddingModifier {
    // Pads by whichever is larger of the keyboard and the navigation bars, except at the top
    fun apply(modifier: Modifier): Modifier = modifier.composed {
        val ime = LocalWindowInsets.current.ime
        val navigationBars = LocalWindowInsets.current.navigationBars
        // Keyed on both inset objects, the combined insets are rebuilt only when either changes;
        // padding is then applied at start, end and bottom.
        val insets = remember(ime, navigationBars) {
            derivedWindowInsetsTypeOf(ime, navigationBars)
        }
        padding(
            rememberInsetsPaddingValues(
                insets = insets,
                applyStart = true,
                applyEnd = true,
                applyBottom = true,
            )
        )
    }
}
