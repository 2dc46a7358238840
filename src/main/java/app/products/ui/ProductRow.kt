/*
 * Lays out products as ProductCards in a horizontally scrolling lazy row. Each card's click and
 * wishlist click call back to the caller with that card's own product. The same itemModifier,
 * pointsFormatter and mode (as maxPoints) go to every card.
 */
package app.products.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import data.model.Product

@Composable
fun ProductRow(
    items: List<Product>,
    mode: Int,
    pointsFormatter: (Int) -> String,
    onItemClick: (Product) -> Unit,
    onItemWishlistClick: (Product) -> Unit,
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier
) {

    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(
            start = 16.dp,
            end = if (items.size > 2) 16.dp else 0.dp
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        items(items.size) {
            val product = items[it]

            ProductCard(
                product = product,
                onClick = {
                    onItemClick(product)
                },
                maxPoints = mode,
                pointsFormatter = pointsFormatter,
                modifier = itemModifier,
                onWishlistClick = {
                    onItemWishlistClick(product)
                }
            )

            // Spacers go between cards only, so 3 items get two 4dp gaps.
            if (it != items.lastIndex) {
                Spacer(modifier = Modifier.width(4.dp))
            }
        }
    }
}
