package wishlist

/**
 * Shared no-op (Long) -> Unit for call sites that require a handler.
 */
internal object UnitLambda : (Long) -> Unit {
    // Intentionally does nothing
    override fun invoke(p1: Long) {}
}
