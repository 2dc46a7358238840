/*
 * Re-emits each config state unchanged, as the transform step of the notification store's reader.
 */
package app.repository

import app.notifications.NotificationConfig
import kotlinx.coroutines.flow.FlowCollector

suspend fun notificationStoreLambda(collector: FlowCollector<NotificationConfig?>, config: NotificationConfig?) {
    collector.emit(config)
}
