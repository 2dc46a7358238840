/*
 * Scrolls the image pager by the given offset, doing nothing when the pager has no pages.
 */
package app.product

import androidx.compose.foundation.gestures.scrollBy
import pager.PagerState
import com.google.accompanist.pager.ExperimentalPagerApi

@OptIn(ExperimentalPagerApi::class)
suspend fun imageControlsEffect(imageControls: PagerState, offset: Float) {
    if (imageControls.pageCount != 0) {
        imageControls.scrollBy(offset)
    }
}
