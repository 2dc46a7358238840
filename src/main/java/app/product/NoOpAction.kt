/*
 * Stateless singleton whose invoke does nothing, usable as any () -> Unit.
 */
package app.product

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
