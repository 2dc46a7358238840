/*
 * Suspends while the pager state scrolls to the given page, passing a zero offset.
 */
package app.category.ui

import pager.PagerState
import com.google.accompanist.pager.ExperimentalPagerApi

@OptIn(ExperimentalPagerApi::class)
suspend fun ScrollToPageCoroutine(pagerState: PagerState, page: Int) {
    pagerState.scrollToPage(page, 0.0f)
}
