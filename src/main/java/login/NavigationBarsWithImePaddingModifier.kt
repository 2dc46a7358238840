/*
 * Adds start, end and bottom padding to a modifier from the IME and navigation bar insets combined
 * into one derived inset type, so content stays clear of the keyboard and the navigation bar.
 */
package login

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

object NavigationBarsWithImePaddingModifier {
    @Composable
    operator fun invoke(
        modifier: Modifier
    ): Modifier {
        val ime = LocalWindowInsets.current.ime
        val navigationBars = LocalWindowInsets.current.navigationBars
        // Keyed on both insets, so the derived type is rebuilt only when either one changes.
        val insets = remember(ime, navigationBars) {
            derivedWindowInsetsTypeOf(ime, navigationBars)
        }
        return modifier.padding(
            rememberInsetsPaddingValues(
                insets = insets,
                applyStart = true,
                applyEnd = true,
                applyBottom = true,
            )
        )
    }
}
