/*
 * Declares the telemetry calls the app makes for network requests, user input, errors, loaded
 * resources and custom operations; callers depend only on this interface, and TelemetryHub holds
 * the active implementation.
 */
package telemetry

interface EventSink {
    fun trackRequest(key: String, method: String, url: String, attributes: Map<String, Any?>)
    fun trackGesture(type: ActionType?, name: String, attributes: Map<String, Any?>?)
    fun trackEvent(target: Any?, name: String, attributes: Map<String, Any?>)
    /**
     * trackError requires a throwable, whereas trackSourceError accepts null for it.
     */
    fun trackError(key: String, statusCode: Int?, message: String?, source: ErrorSource, throwable: Throwable)
    fun trackResource(key: String, statusCode: Int?, size: Long?, kind: ResourceKind, attributes: Map<String, Any?>?)

    fun trackInteraction(
        type: ActionType,
        name: String?,
        attributes: Map<String, Any?>?
    )

    fun trackUserAction(type: ActionType, name: String, attributes: Map<String, Any?>?)

    /**
     * Overrides inherit this empty-map default and may not redeclare it.
     */
    fun trackOperation(key: Any, attributes: Map<String, Any?> = emptyMap())

    fun trackSourceError(
        message: String?,
        source: ErrorSource,
        throwable: Throwable?,
        attributes: Map<String, Any?>?
    )
}
