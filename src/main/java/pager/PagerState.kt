@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package pager

/**
 * The pager state of accompanist-pager, which HorizontalPager and HorizontalPagerIndicator take.
 */
typealias PagerState = com.google.accompanist.pager.PagerState
