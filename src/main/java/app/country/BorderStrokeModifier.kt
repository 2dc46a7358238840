/*
 * Pads the given modifier so content sits above both the on-screen keyboard and the navigation
 * bars. The padding is applied at start, end and bottom, and never at the top.
 */
package app.country

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.coerceEachDimensionAtLeast
import com.google.accompanist.insets.rememberInsetsPaddingValues

internal object BorderStrokeModifier {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val colors = LocalWindowInsets.current
        val from = colors.ime
        val to = colors.navigationBars

        // Remembered with both insets as keys, so the merged value is recomputed only when either
        // one changes. Each side takes the larger of the two: a keyboard bottom of 0 against a
        // navigation bar bottom of 48 gives 48.
        val brush = remember(from, to) {
            from.coerceEachDimensionAtLeast(to)
        }

        return modifier.padding(
            rememberInsetsPaddingValues(
                brush,
                applyStart = true,
                applyEnd = true,
                applyBottom = true,
            )
        )
    }
}
