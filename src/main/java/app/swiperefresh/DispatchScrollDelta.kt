/*
 * Snaps the offset by delta under the mutex, cancelling any running animation.
 */
package app.swiperefresh

internal suspend fun SwipeRefreshState.dispatchScrollDelta(delta: Float) {
    scrollMutex.mutate {
        val newOffset = (_indicatorOffset.value + delta)
        _indicatorOffset.snapTo(newOffset)
    }
}
