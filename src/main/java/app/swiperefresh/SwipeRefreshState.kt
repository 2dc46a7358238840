/*
 * Holds swipe-to-refresh state: an animatable indicator offset plus Compose-observable refreshing
 * and swipe flags. Offset changes go through scrollMutex, where a new mutate cancels an earlier
 * one of equal priority.
 */
package app.swiperefresh

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.mutableStateOf

class SwipeRefreshState(isRefreshing: Boolean) {
    internal val _indicatorOffset = Animatable(0f)
    val indicatorOffset: Float get() = _indicatorOffset.value
    val scrollMutex = MutatorMutex()

    private val _refreshing = mutableStateOf(isRefreshing)
    private val _swipeInProgress = mutableStateOf(false)

    var isRefreshing: Boolean
        get() = _refreshing.value
        set(value) { _refreshing.value = value }

    var isSwipeInProgress: Boolean
        get() = _swipeInProgress.value
        /**
         * Only this module can set the flag, and readers observe it through Compose state.
         */
        internal set(value) { _swipeInProgress.value = value }
}
