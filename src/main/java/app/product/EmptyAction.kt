package app.product

/**
 * Stateless singleton used where a click slot is required but ignored: the shared no-op for any
 * parameter expecting a () -> Unit.
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
