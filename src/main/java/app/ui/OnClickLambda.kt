package app.ui

/**
 * Click callback that forwards to [onClick].
 */
class OnClickLambda(private val onClick: () -> Unit) : () -> Unit {
    /**
     * Forwards directly each time; no debouncing or state is kept.
     */
    override fun invoke() {
        onClick()
    }
}
