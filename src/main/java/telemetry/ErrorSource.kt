/*
 * Enumerates where a reported error originated, as passed to EventSink error calls.
 */
package telemetry

enum class ErrorSource { NETWORK, SOURCE, CONSOLE, LOGGER, AGENT, WEBVIEW }
