/*
 * Wraps a label, click action and modifier in an object whose invoke draws them with LabelButton.
 */
package app.category.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class CategoryChipHost(
    val text: String,
    val onClick: () -> Unit,
    val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        LabelButton(text, onClick, modifier)
    }
}
