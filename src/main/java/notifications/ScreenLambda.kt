package notifications

import androidx.compose.runtime.Composable
import app.notifications.NotificationConfig

/**
 * Fixed state with bingo and newsfeed on, and marketing and orders off.
 */
internal val ScreenLambda: @Composable () -> Unit = {
    NotificationsContent(
        state =
            NotificationsViewState(
                notificationConfig =
                    NotificationConfig(
                        marketingEnabled = false,
                        bingoEnabled = true,
                        ordersEnabled = false,
                        newsfeedEnabled = true
                    )
            ),
        onAllChange = NoOpBoolean5,
        onMarketingChange = NoOpBoolean1,
        onBingoChange = NoOpBoolean2,
        onOrdersChange = NoOpBoolean3,
        onNewsfeedChange = NoOpBoolean4,
        onRefresh = NoOpAction,
        onDismissFetchingError = NoOpAction2,
        onDismissUpdatingError = NoOpAction3,
        onNavigateUp = NoOpAction4
    )
}
