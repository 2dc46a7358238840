/*
 * A second no-argument callback that returns Unit without any effect.
 */
package app.shop

private object NoOpUnitActionB : () -> Unit {
    override fun invoke() {
        return Unit
    }
}
