/*
 * Shared action with no arguments; calling it has no effect.
 */
package app.productsearch.ui

object NoOpLambda : () -> Unit {
    override fun invoke() { }
}
