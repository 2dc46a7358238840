package app.product

/**
 * No-op (Long) -> Unit callback.
 */
private object IgnoreLongAction : (Long) -> Unit {
    /**
     * Discards the Long it receives; invoking it has no effect.
     */
    override fun invoke(it: Long) {}
}
