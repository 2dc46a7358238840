/*
 * Another singleton no-argument function object; invoking it has no effect.
 */
package app.product

private object NoOpUnitAction2 : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
