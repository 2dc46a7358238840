package app.product

/**
 * No-op callback that ignores the function it receives.
 */
private object IgnoreArgument : ((Any?) -> Unit) -> Unit {
    /**
     * Receives a callback but never invokes it, so has no effect.
     */
    override fun invoke(it: (Any?) -> Unit) {}
}
