/*
 * Singleton callback that takes a Long, ignores it and does nothing.
 */
package app.product

private object NoOpLongAction : (Long) -> Unit {
    override fun invoke(p1: Long) {
        // No-op
    }
}
