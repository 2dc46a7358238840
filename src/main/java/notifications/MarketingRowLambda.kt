/*
 * Renders a checked "Marketing" switch row with a subtitle, and its change handler ignores the
 * value.
 */
package notifications

import androidx.compose.runtime.Composable

internal val MarketingRowLambda: @Composable () -> Unit = {
    SwitchPreferenceRow(
        checked = true,
        title = "Marketing",
        onCheckedChange = MarketingToggle,
        subtitle = "Get info on special offers and news"
    )
}
