/*
 * Holds the arguments for one ColorItem call, so that invoking this object from a composable
 * renders it.
 */
package app.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import data.model.ProductVariant

internal class RecomposeUpdater(
    val content: ProductVariant,
    val modifier: Modifier,
    val changed: Int,
    val defaultFlags: Int,
) {
    @Composable
    operator fun invoke() =
            ColorItem(
                variant = content,
                modifier = modifier,
            )
}
