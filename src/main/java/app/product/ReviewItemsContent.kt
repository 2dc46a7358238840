/*
 * Draws one entry of the reviews list as a product card inside a lazy list, looked up by its
 * position. Item is an extension on LazyItemScope, so it can only run inside a lazy list item
 * block. Every card gets the same selectedIndex and labelFormatter.
 */
package app.product

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.catalog.ProductCard
import data.model.Product

internal class ReviewItemsContent(
    private val reviews: List<Product>,
    private val selectedIndex: Int,
    private val labelFormatter: (Int) -> String,
    private val onReviewClick: (Product) -> Unit,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // index must lie inside reviews, because list access throws when it is out of range.
        val product = reviews[index]
        // A new ProductTapAction is built on each composition, so the click always reports the
        // product at this index.
        ProductCard(
            product = product,
            onClick = ProductTapAction(onReviewClick, product),
            selectedIndex = selectedIndex,
            labelFormatter = labelFormatter,
            modifier = Modifier
                .width(200.dp)
                .padding(horizontal = 5.dp),
        )
    }
}
