package app.product

// Action that does nothing.
object EmptyAction : () -> Unit {
    /**
     * Shared no-op for any parameter expecting a () -> Unit.
     */
    override fun invoke() {}
}
