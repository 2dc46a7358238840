/*
 * Renders the user gallery grid from the view state with the given column count and modifier,
 * passing the page-selection callback in as the item-click handler.
 */
package app.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class PageScreenLambda(
    private val state: UserGalleryViewState,
    private val onPageSelected: (Long) -> Unit,
    private val modifier: Modifier,
    private val columns: Int
) {
    @Composable
    operator fun invoke() = UserGalleryGrid(
        state = state,
        onItemClick = onPageSelected,
        modifier = modifier,
        columns = columns
    )
}
