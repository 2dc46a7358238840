/*
 * Lays out one horizontal row of product cards in a lazy list item, using count as the number of
 * columns. Each card and each filler slot gets weight 1, so they split the width left after
 * padding and gaps evenly, and a short row keeps full-row card widths. Card click and wishlist
 * callbacks are bound to their product through ProductClickAction and ProductSelectAction. When
 * featured is null, the Row is emitted empty, and the items parameter is never read.
 */
package app.products.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import data.model.Product

class ProductGridItems(
    private val modifier: Modifier,
    private val count: Int,
    private val contentPadding: PaddingValues,
    private val spacing: Int,
    private val labelFormatter: (Int) -> String,
    private val itemSpacing: Float,
    private val onPrimaryAction: (Product) -> Unit,
    private val onSecondaryAction: (Product) -> Unit
) {
    @Composable
    operator fun invoke(
        items: LazyItemScope,
        featured: List<Product>?
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            featured?.forEachIndexed { position, product ->
                val layoutDirection = LocalLayoutDirection.current
                if (position == 0) {
                    Spacer(modifier = Modifier.width(contentPadding.calculateLeftPadding(layoutDirection)))
                }
                ProductCard(
                    product = product,
                    onClick = ProductClickAction(onPrimaryAction, product),
                    maxPoints = spacing,
                    pointsFormatter = labelFormatter,
                    modifier = Modifier.weight(1f).padding(0.dp),
                    onWishlistClick = ProductSelectAction(onSecondaryAction, product)
                )
                // Every card outside the last column is followed by an itemSpacing gap.
                if (position < count - 1) {
                    Spacer(modifier = Modifier.width(itemSpacing.dp))
                }
                // Only a card in the final column adds the right content padding, matching the
                // left padding before position 0.
                if (position == count - 1) {
                    Spacer(modifier = Modifier.width(contentPadding.calculateRightPadding(layoutDirection)))
                }
            }
            // If featured holds more products than count, the difference is negative and repeat
            // runs zero times.
            if (featured != null) {
                // Fill the remaining columns so a short row keeps the card widths
                repeat(count - featured.size) { i ->
                    Spacer(modifier = Modifier.weight(1f))
                    // Filler slot featured.size + i gets a gap unless it is the last column; with
                    // count 4 and two products, slot 2 gets a gap and slot 3 does not.
                    if (featured.size + i < count - 1) {
                        Spacer(modifier = Modifier.width(itemSpacing.dp))
                    }
                }
            }
        }
    }
}
