/*
 * Animates a pager back to page 0, doing nothing when it has no pages.
 */
package app.product

import com.google.accompanist.pager.ExperimentalPagerApi
import pager.PagerState

@OptIn(ExperimentalPagerApi::class)
suspend fun ScrollToFirstPage(pagerState: PagerState) {
    if (pagerState.pageCount != 0) {
        pagerState.animateScrollToPage(0)
    }
}
