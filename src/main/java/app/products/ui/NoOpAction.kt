/*
 * Shared zero-argument callback with an empty body, passed as a click handler.
 */
package app.products.ui

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
