package app.product

/**
 * Stateless singleton used where a click slot is required but ignored.
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
