/*
 * Scrolls the country list to scrollTarget, then opens the bottom sheet; both suspend, so the
 * sheet opens after the scroll finishes.
 */
package login

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun showCountryPicker(
    scrollState: LazyListState,
    scrollTarget: Int,
    bottomSheetState: ModalBottomSheetState,
) {
    scrollState.animateScrollToItem(scrollTarget)
    bottomSheetState.show()
}
