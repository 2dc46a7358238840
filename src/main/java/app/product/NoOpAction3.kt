/*
 * Singleton callback whose invoke returns at once with no side effect.
 */
package app.product

/**
 * No-op Function0.
 */
private object NoOpAction3 : () -> Unit {
    override fun invoke() {}
}
