package pointstore

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import data.model.Product
import data.model.ProductPrice

private class ProductListItem(
    private val layoutId: Int,
    private val onProductClick: (Product) -> Unit,
    private val productLabel: (Int) -> String,
    private val onProductSelected: (Product) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: ColumnScope,
        product: Product,
    ) {
        // The cast throws ClassCastException unless the product is priced in points.
        val price = product.price as ProductPrice.Points

        // Modifier.weight is only available inside ColumnScope, so this runs within the caller's
        // scope.
        with(scope) {
            showProductCard(
                product = product,
                price = price,
                layoutId = layoutId,
                onProductClick = onProductClick,
                productLabel = productLabel,
                onProductSelected = { onProductSelected(product) },
                modifier = Modifier.weight(1f),
            )
        }
    }
}
