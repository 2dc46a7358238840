/*
 * Immutable Datadog state snapshot, whose RUM part may be absent.
 */
package datadog.context

data class DatadogContext(val rum: DatadogRumContext? = null)
