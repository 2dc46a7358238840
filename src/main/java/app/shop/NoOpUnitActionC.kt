/*
 * A third no-argument callback that returns Unit without any effect.
 */
package app.shop

private object NoOpUnitActionC : () -> Unit {
    override fun invoke() {
        return Unit
    }
}
