/*
 * A third id callback that discards its Long argument unused.
 */
package app.shop

private object NoOpLongActionC : (Long) -> Unit {
    override fun invoke(id: Long) {
        return Unit
    }
}
