/*
 * The contract every analytics backend implements: log an event, and set the user id or a user
 * property.
 */
package app.analytics2

interface AnalyticsLogger {
    fun log(event: AnalyticsEvent2)

    fun setUserId(userId: String)

    fun setUserProperty(name: String, value: Any)
}
