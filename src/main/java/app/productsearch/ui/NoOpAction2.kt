/*
 * A zero-argument callback that does nothing when invoked.
 */
package app.productsearch.ui

internal object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
