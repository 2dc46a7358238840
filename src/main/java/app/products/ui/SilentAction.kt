/*
 * A shared no-argument callback; invoking it does nothing and returns Unit.
 */
package app.products.ui

object SilentAction : () -> Unit {
    override fun invoke() {}
}
