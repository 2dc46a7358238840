package app.productsearch.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.productsearch.model.ProductItem

@Composable
fun MenuListContent(
    items: List<ProductItem>,
    onItemClick: (ProductItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Placement of dividers between items is left to ProductItemsWithDividers.
    ProductItemsWithDividers(items, onItemClick, modifier)
}
