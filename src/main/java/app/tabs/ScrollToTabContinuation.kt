package app.tabs

// Animates the tab row's scroll state to the requested position
internal class ScrollToTabContinuation(
    val scrollData: ScrollableTabData,
    val tabIndex: Int
) {
    /**
     * Suspends until the scroll animation finishes, so it must run inside a coroutine.
     */
    suspend fun scrollToTab() {
        scrollData.scrollState.animateScrollTo(
            value = tabIndex,
            animationSpec = ScrollableTabRowScrollSpec
        )
    }
}
