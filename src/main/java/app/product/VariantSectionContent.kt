package app.product

import androidx.compose.runtime.Composable
import data.model.ProductVariant

/**
 * Packages a variant and its click handler as a composable lambda that renders
 * ItemContainer for the variant.
 */
class VariantSectionContent(
    val variant: ProductVariant,
    val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        ItemContainer(variant, onClick = onClick)
    }
}
