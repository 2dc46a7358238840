/*
 * A second id callback that discards its Long argument unused.
 */
package app.shop

private object NoOpLongActionB : (Long) -> Unit {
    override fun invoke(id: Long) {
        return Unit
    }
}
