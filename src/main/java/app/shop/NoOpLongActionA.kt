/*
 * Id callback that ignores the given Long and does nothing.
 */
package app.shop

private object NoOpLongActionA : (Long) -> Unit {
    override fun invoke(id: Long) {
        return Unit
    }
}
