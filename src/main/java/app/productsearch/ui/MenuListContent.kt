/*
 * Shows Category2 items with dividers by delegating entirely to ProductItemsWithDividers, passing
 * the click callback and modifier through unchanged.
 */
package app.productsearch.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import category.Category2

@Composable
fun MenuListContent(
    items: List<Category2>,
    onItemClick: (Category2) -> Unit,
    modifier: Modifier = Modifier,
) {
    ProductItemsWithDividers(items, onItemClick, modifier)
}
