/*
 * Supplies a no-argument callback whose invocation has no effect whatsoever.
 */
package app.product

object EmptyAction3 : () -> Unit {
    override fun invoke() = Unit
}
