/*
 * Supplies one shared no-argument callback that does nothing when invoked.
 */
package app.productsearch.ui

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
