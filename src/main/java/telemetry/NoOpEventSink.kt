/*
 * Implements every EventSink call as a do-nothing that ignores its arguments and returns Unit;
 * TelemetryHub starts with it, so tracking calls made before a real sink is installed are silently
 * discarded.
 */
package telemetry

class NoOpEventSink : EventSink {
    /**
     * No default for attributes here: Kotlin forbids repeating it on an override, and callers
     * still get emptyMap() from the interface.
     */
    override fun trackOperation(key: Any, attributes: Map<String, Any?>) = Unit

    override fun trackSourceError(
        message: String?,
        source: ErrorSource,
        throwable: Throwable?,
        attributes: Map<String, Any?>?
    ) = Unit

    override fun trackUserAction(type: ActionType, name: String, attributes: Map<String, Any?>?) = Unit

    override fun trackInteraction(type: ActionType, name: String?, attributes: Map<String, Any?>?): Unit = Unit

    override fun trackResource(
        key: String,
        statusCode: Int?,
        size: Long?,
        kind: ResourceKind,
        attributes: Map<String, Any?>?
    ) = Unit

    override fun trackError(key: String, statusCode: Int?, message: String?, source: ErrorSource, throwable: Throwable) = Unit

    override fun trackEvent(target: Any?, name: String, attributes: Map<String, Any?>) = Unit

    override fun trackGesture(type: ActionType?, name: String, attributes: Map<String, Any?>?) = Unit

    override fun trackRequest(key: String, method: String, url: String, attributes: Map<String, Any?>) = Unit
}
