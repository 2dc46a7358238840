/*
 * Holds the arguments for one DetailsBody call, so that invoking this object renders it. The pager
 * state is passed as pagerState and onBack is wired to image clicks. The file opts into the
 * experimental pager API.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package app.pages

import pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.gallery.UserGalleryItem

class UserGalleryItemRecomposer(
    val item: UserGalleryItem,
    val viewModel: PagerState,
    val onBack: () -> Unit,
    val modifier: Modifier,
    val changed: Int,
    val defaultFlags: Int,
) {
    @Composable
    operator fun invoke() = DetailsBody(
        item = item,
        pagerState = viewModel,
        onImageClick = onBack,
        modifier = modifier,
    )
}
