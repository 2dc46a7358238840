/*
 * Provides a reusable callback that does nothing when invoked.
 */
package app.register

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
