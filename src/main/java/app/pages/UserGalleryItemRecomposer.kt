package app.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.gallery.UserGalleryItem

class UserGalleryItemRecomposer(
    val item: UserGalleryItem,
    val viewModel: ca.m_2,
    val onBack: () -> Unit,
    val modifier: Modifier,
    val changed: Int,
    val defaultFlags: Int,
) {
    /**
     * Bundles DetailsBody's arguments so that invoking this object renders the details screen
     * later.
     */
    @Composable
    operator fun invoke() = DetailsBody(
        item = item,
        viewModel = viewModel,
        onBack = onBack,
        modifier = modifier,
    )
}
