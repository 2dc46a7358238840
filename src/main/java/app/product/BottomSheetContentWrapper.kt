package app.product

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.navigation3.Navigable
import data.model.ProductVariant

/**
 * A wrapper class that provides the bottom sheet content for the product screen.
 *
 * @property items List of variants to display in the bottom sheet
 * @property onItemClick Callback passed on to the bottom sheet content
 */
class BottomSheetContentWrapper(
    private val items: List<ProductVariant>,
    private val onItemClick: (ProductVariant) -> Unit,
) {
    /**
     * Defined as a ColumnScope extension so it matches the bottom sheet content type; items and
     * onItemClick pass through as captured.
     */
    @Composable
    operator fun ColumnScope.invoke(bottomSheetStateWrapper: Navigable) {
        VariantBottomSheet(items, bottomSheetStateWrapper, onItemClick)
    }
}
