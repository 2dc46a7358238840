/*
 * Wraps a no-argument action in a function object that calls it on invoke.
 */
package app.pages

class ForwardAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() = action()
}
