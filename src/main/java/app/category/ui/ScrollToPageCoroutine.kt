package app.category.ui

import pager.PagerState

/**
 * Suspends, so it must run inside a coroutine, as PageSelectAction does.
 */
suspend fun ScrollToPageCoroutine(pagerState: PagerState, page: Int) {
    pagerState.scrollToPage(page, 0.0f)
}
