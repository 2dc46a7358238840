/*
 * Shared zero-argument callback with an empty body, passed as a wishlist handler.
 */
package app.products.ui

object NoOpUnitAction : () -> Unit {
    override fun invoke() {
    }
}
