/*
 * A no-op function object for wherever a () -> Unit callback is required.
 */
package app.product

object UnitProvider : () -> Unit {
    override operator fun invoke() {
    }
}
