/*
 * Enumerates the kinds of user action passed to EventSink tracking calls.
 */
package telemetry

enum class ActionType { TAP, SCROLL, SWIPE, CLICK, CUSTOM }
