/*
 * Optional RUM identifiers for the application, the session and the view.
 */
package datadog.context

data class DatadogRumContext(
    val applicationId: String? = null,
    val sessionId: String? = null,
    val viewId: String? = null
)
