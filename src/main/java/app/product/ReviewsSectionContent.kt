/*
 * Wraps one variant, its selected flag, its click handler and its modifier, and draws them
 * unchanged through VariantOption.
 */
package app.product

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import data.model.ProductVariant

internal class ReviewsSectionContent(
    private val variant: ProductVariant,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
) {
    @Composable
    fun Content() {
        // Nothing here changes the selection; onClick must update whatever supplies the selected
        // value.
        VariantOption(
            variant = variant,
            selected = selected,
            onClick = onClick,
            modifier = modifier,
        )
    }
}
