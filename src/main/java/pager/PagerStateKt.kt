/*
 * Creates or restores a PagerState that survives recreation through PagerState.Saver, and keeps it
 * in step with a changing pageCount. When the count differs from the stored one, it clamps the
 * target page into the new range and reapplies the current page. In infinite-loop mode any page is
 * allowed.
 */
package pager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberPagerState(
    pageCount: Int,
    initialPage: Int = 0,
    initialPageOffset: Float = 0f,
    offscreenLimit: Int = 1,
    infiniteLoop: Boolean = false
): PagerState {
    val saver = PagerState.Saver
    // The constructor arguments only apply on first creation. After a restore or a recomposition,
    // only pageCount is re-synced below.
    val pagerState = rememberSaveable(saver = saver) {
        PagerState(pageCount, initialPage, initialPageOffset, offscreenLimit, infiniteLoop)
    }
    if (pageCount < 0) {
        throw IllegalArgumentException(
            "pageCount must be >= 0"
        )
    }
    if (pageCount != pagerState.pageCount.value) {
        pagerState.pageCount.value = pageCount
        val currentPage = pagerState.currentPage
        val maxPage: Int
        val minPage: Int
        if (pagerState.infiniteLoop) {
            minPage = Int.MIN_VALUE
            maxPage = Int.MAX_VALUE
        } else {
            minPage = 0
            maxPage = pagerState.pageCountLastIndex().coerceAtLeast(0)
        }
        pagerState.updateTargetPage(currentPage.coerceIn(minPage, maxPage))
        pagerState.updateCurrentPage(pagerState.currentPage)
    }
    return pagerState
}
