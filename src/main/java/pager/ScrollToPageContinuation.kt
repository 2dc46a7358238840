/*
 * Jumps to a page without animation. It sets the current page, the offset and the target page,
 * then clears the pending scroll job.
 */
package pager

internal suspend fun PagerState.scrollToPageSteps(
    targetPage: Int,
    targetPageOffset: Float
) {
    updateCurrentPage(targetPage)
    updateCurrentPageOffset(targetPageOffset)
    updateTargetPage(targetPage)
    scrollToPageJob.value = null
}
