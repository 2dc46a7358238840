/*
 * Renders a checked "Bingo" switch row whose change handler ignores the value.
 */
package notifications

import androidx.compose.runtime.Composable

internal val BingoRowLambda: @Composable () -> Unit = {
    SwitchPreferenceRow(
        checked = true,
        title = "Bingo",
        onCheckedChange = BingoToggle
    )
}
