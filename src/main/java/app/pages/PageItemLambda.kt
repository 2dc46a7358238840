/*
 * Renders one gallery item as a card; item, click handler and modifier are fixed at construction,
 * so the composable call takes no arguments.
 */
package app.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.gallery.UserGalleryItem

class PageItemLambda(
    private val page: UserGalleryItem,
    private val onClick: () -> Unit,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() = UserGalleryItemCard(
        item = page,
        onClick = onClick,
        modifier = modifier
    )
}
