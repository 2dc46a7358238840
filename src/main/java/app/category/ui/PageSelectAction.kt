/*
 * Handles a subcategory tab click. It first reports the index and subcategory to the callback,
 * then launches a coroutine in the given scope that moves the pager to that page.
 */
package app.category.ui

import category.Category
import pager.PagerState
import com.google.accompanist.pager.ExperimentalPagerApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
internal class PageSelectAction(
    private val onSelect: (Int, Category) -> Unit,
    private val index: Int,
    private val subcategory: Category,
    private val scope: CoroutineScope,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        onSelect(index, subcategory)
        // The launch does not wait, so the callback runs before the pager has moved.
        scope.launch {
            ScrollToPageCoroutine(pagerState, index)
        }
    }
}
