/*
 * Renders the list header item with the view state's product name, or an empty name when it is
 * null, padded 16dp horizontally and 22dp vertically.
 */
package app.pages

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class HeaderItemLambda(
    private val state: UserGalleryViewState
) {
    @Composable
    operator fun LazyItemScope.invoke() = ProductNameHeader(
        productName = state.productName.orEmpty(),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 22.dp)
    )
}
