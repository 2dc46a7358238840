/*
 * A fourth no-argument callback that returns Unit without any effect.
 */
package app.shop

private object NoOpUnitActionD : () -> Unit {
    override fun invoke() {
        return Unit
    }
}
