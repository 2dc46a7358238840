/*
 * Holds four notification switches; allEnabled is true only when every switch is on.
 */
package app.notifications

data class NotificationConfig(
    val marketingEnabled: Boolean,
    val bingoEnabled: Boolean,
    val ordersEnabled: Boolean,
    val newsfeedEnabled: Boolean,
) {
    val allEnabled get() = marketingEnabled && bingoEnabled && ordersEnabled && newsfeedEnabled
}
