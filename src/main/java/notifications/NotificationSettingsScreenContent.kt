/*
 * Renders the notification toggle list from the view state and passes each callback straight
 * through to one row.
 */
package notifications

import androidx.compose.runtime.Composable

@Composable
fun NotificationSettingsScreenContent(
    uiState: NotificationsViewState,
    onMarketingToggle: (Boolean) -> Unit,
    onBingoToggle: (Boolean) -> Unit,
    onAllowAllToggle: (Boolean) -> Unit,
    onRegisterPushToken: (Boolean) -> Unit,
    onDiscountNotificationToggle: (Boolean) -> Unit
) {
    val notificationSettings = uiState.notificationConfig

    // While the config is null nothing is drawn, and this function never reads the state's loading
    // and error fields.
    if (notificationSettings != null) {
        // onRegisterPushToken drives the orders row, and onDiscountNotificationToggle drives the
        // newsfeed row.
        NotificationToggleList(
            settings = notificationSettings,
            onAllChange = onAllowAllToggle,
            onMarketingChange = onMarketingToggle,
            onBingoChange = onBingoToggle,
            onOrdersChange = onRegisterPushToken,
            onNewsfeedChange = onDiscountNotificationToggle
        )
    }
}
