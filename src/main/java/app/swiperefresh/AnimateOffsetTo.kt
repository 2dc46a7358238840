/*
 * Animates the indicator offset to a target while holding the scroll mutex.
 */
package app.swiperefresh

internal suspend fun SwipeRefreshState.animateOffsetTo(targetOffset: Float) {
    scrollMutex.mutate {
        _indicatorOffset.animateTo(targetOffset)
    }
}
