/*
 * Shows an ImageDialog and an ImagePager over imageUrls while images is true; each dismiss
 * callback sets imageGalleryOpenState to false.
 */
package app.product

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.pager.ImagePager
import java.net.URL
import pager.PagerState

@Composable
private fun ImageGalleryDialog(
    images: Boolean,
    imageGalleryOpenState: MutableState<Boolean>,
    pagerState: PagerState,
    imageUrls: List<URL>,
) {
    if (images) {
        // Remember keyed on the state reuses one callback until a different state object arrives.
        ImageDialog(
            onDismiss = remember(imageGalleryOpenState) { ResetFlagAction(imageGalleryOpenState) }
        )
        ImagePager(
            pagerState = pagerState,
            images = imageUrls,
            onDismiss = remember(imageGalleryOpenState) { ClearFlagAction(imageGalleryOpenState) }
        )
    }
}
