/*
 * A callback that takes a fractional left/right position. It maps each pager item to an entry of a
 * precomputed offsets table, or to null when the index is out of range. It then stores the
 * fractional part of the position as the current page offset.
 */
package pager

import kotlin.math.floor

internal class PageOffsetUpdater(
    private val pagerState: PagerState,
    private val offsets: IntArray,
    private val pageSize: Int
) : Function2<Float, Float, Unit> {
    override operator fun invoke(
        leftItem: Float,
        rightItem: Float
    ) {
        val left = floor(leftItem).toInt()
        pagerState.pageItems.forEachIndexed { index, item ->
            val offsetIndex = index - pagerState.scrollOffsetBase + left * pageSize
            item.offset.value =
                if (offsetIndex in 0..offsets.lastIndex) offsets[offsetIndex]
                else null
        }
        pagerState.updateCurrentPageOffset(leftItem - left)
    }
}
