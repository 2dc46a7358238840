/*
 * Renders one paged product row followed by a divider, or nothing when the slot holds no product.
 */
package app.productsearch.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import data.model.Product

@Composable
internal fun LazyItemScope.PageListItems(
    value: Product?,
    formatProductPoints: (Int) -> String,
    onItemSelected: (Product) -> Unit
) {
    // Null items, such as paging placeholders, emit neither a row nor a divider.
    value?.let { product ->
        ProductItem(
            product = product,
            onClick = { onItemSelected(product) },
            pointsFormatter = formatProductPoints
        )

        // The divider sits inside the let block, so skipped items leave no stray separator.
        Divider()
    }
}
