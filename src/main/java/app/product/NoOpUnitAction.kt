/*
 * Shared singleton for handlers that must be supplied but should do nothing.
 */
package app.product

/**
 * No-op Function0.
 */
private object NoOpUnitAction : () -> Unit {
    override fun invoke() {}
}
