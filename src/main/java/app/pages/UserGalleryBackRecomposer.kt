/*
 * Holds the arguments for one LoadMoreButton call, with onBack as its click handler, so that
 * invoking this object renders it.
 */
package app.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class UserGalleryBackRecomposer(
    val onBack: () -> Unit,
    val modifier: Modifier,
    val changed: Int,
    val defaultFlags: Int,
) {
    @Composable
    operator fun invoke() =
        LoadMoreButton(
            onClick = onBack,
            modifier = modifier,
        )
}
