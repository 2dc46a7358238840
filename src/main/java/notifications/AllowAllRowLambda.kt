/*
 * Renders an unchecked "Allow all notifications" switch row whose change handler ignores the
 * value.
 */
package notifications

import androidx.compose.runtime.Composable

internal val AllowAllRowLambda: @Composable () -> Unit = {
    SwitchPreferenceRow(
        checked = false,
        title = "Allow all notifications",
        onCheckedChange = AllowAllToggle
    )
}
