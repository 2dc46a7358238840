/*
 * Implements the logger by passing a formatted message for each event, user id and custom key to
 * dq.a_2.c.g.
 */
package analytics

import app.analytics2.AnalyticsEvent2
import app.analytics2.AnalyticsLogger

class LoggingAnalytics : AnalyticsLogger {
    override fun logEvent(event: AnalyticsEvent2) {
        dq.a_2.c.g("Tracking Event: $event")
    }

    override fun setUserId(userId: String) {
        dq.a_2.c.g("Setting userId: $userId")
    }

    override fun setCustomKey(variableName: String, value: Any?) {
        dq.a_2.c.g("Setting variable: $variableName with value: $value")
    }
}
