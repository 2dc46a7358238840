package app.ui

/**
 * Tap callback that forwards to [onClick].
 */
class OnTapLambda(private val onClick: () -> Unit) : () -> Unit {
    /**
     * Forwards directly each time; no debouncing or state is kept.
     */
    override fun invoke() {
        onClick()
    }
}
