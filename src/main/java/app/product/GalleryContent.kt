/*
 * Callback that, when run, gives contentSetter a ColumnScope composable showing the variant images
 * through a BottomSheetContentWrapper, with onImageSelected passed as its onItemClick.
 */
package app.product

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.navigation3.Navigable
import data.model.ProductVariant

private class GalleryContent(
    private val contentSetter: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    private val images: List<ProductVariant>,
    private val onImageSelected: (ProductVariant) -> Unit,
) : () -> Unit {
    override fun invoke() {
        contentSetter {
            // The Navigable the composable receives is passed to invoke with the wrapper as
            // receiver.
            with(
                BottomSheetContentWrapper(
                    items = images,
                    onItemClick = onImageSelected,
                )
            ) { invoke(it) }
        }
    }
}
