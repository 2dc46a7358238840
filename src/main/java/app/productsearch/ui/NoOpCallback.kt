/*
 * Shared callback that does nothing, for handlers that need no action.
 */
package app.productsearch.ui

object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
