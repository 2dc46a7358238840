package app.tabs

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween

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

// The tab row's scroll animation: the same 250 ms tween that moves the indicator (TabIndicatorModifier).
internal val ScrollableTabRowScrollSpec: AnimationSpec<Float> = tween(durationMillis = 250)
