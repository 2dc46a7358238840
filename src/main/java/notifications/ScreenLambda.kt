package notifications

import androidx.compose.runtime.Composable
import app.notifications.NotificationConfig

/**
 * Fixed state with bingo and discount on, and marketing and allow-all off.
 */
internal val ScreenLambda: @Composable () -> Unit = {
    NotificationsContent(
        uiState =
            NotificationsViewState(
                notificationConfig =
                    NotificationConfig(
                        isMarketingNotificationsEnabled = false,
                        isBingoNotificationsEnabled = true,
                        isAllowAllNotificationsEnabled = false,
                        isDiscountNotificationEnabled = true
                    )
            ),
        onAllowAllToggle = NoOpAction,
        onMarketingToggle = NoOpBoolean1,
        onBingoToggle = NoOpBoolean2,
        onStockNotificationToggle = NoOpBoolean3,
        onDiscountNotificationToggle = NoOpBoolean4,
        onCreatorOrderStatusToggled = NoOpBoolean5,
        onBingoNewListToggled = NoOpAction2,
        onBingoUpsellToggled = NoOpAction3,
        onBackPressed = NoOpAction4
    )
}
