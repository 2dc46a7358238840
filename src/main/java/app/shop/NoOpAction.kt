package app.shop

/**
 * A callback that does nothing.
 */
internal object NoOpAction : () -> Unit {
    /**
     * Stateless singleton, so one instance serves every caller.
     */
    override fun invoke() = Unit
}
