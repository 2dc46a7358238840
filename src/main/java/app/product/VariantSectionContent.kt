package app.product

import androidx.compose.runtime.Composable
import data.model.ProductVariant

/**
 * Packages a variant and its click handler as a composable lambda that renders
 * variant.ItemContainer.
 */
class VariantSectionContent(
    val variant: ProductVariant,
    val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        variant.ItemContainer(onClick = onClick)
    }
}
