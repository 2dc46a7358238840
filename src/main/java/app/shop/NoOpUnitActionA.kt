/*
 * No-argument callback whose invoke has an empty body and does nothing.
 */
package app.shop

private object NoOpUnitActionA : () -> Unit {
    override fun invoke() {}
}
