/*
 * Builds a callback that launches a pager scroll by each delta in the given scope and returns the
 * delta unchanged, without waiting.
 */
package app.product

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pager.PagerState
import com.google.accompanist.pager.ExperimentalPagerApi

@Suppress("FunctionName")
@OptIn(ExperimentalPagerApi::class)
fun ImageScaleLambda(scope: CoroutineScope, imageControls: PagerState): (Float) -> Float = {
    scope.launch {
        imageControlsEffect(imageControls, it)
    }
    it
}
