/*
 * Renders one row of a product grid as lazy list item content: the row at the given index becomes
 * equal-weight product cards framed by the padding's start and end widths, and short rows are
 * topped up with empty weighted spacers so their cards stay as wide as in full rows. Card taps
 * call onLabelSelect and wishlist taps call onItemSelect with that card's product.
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import data.model.Product

/**
 * Lazy list row content: shows the products of the row at the given index,
 * filling the remaining columns with empty weighted spacers.
 */
class FingeringItems(
    val items: List<List<Product>>,
    val modifier: Modifier,
    val itemCount: Int,
    val arrangement: PaddingValues,
    val columns: Int,
    val onItemClick: (Int) -> String,
    val spacing: Dp,
    val onLabelSelect: (Product) -> Unit,
    val onItemSelect: (Product) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws when index is outside items.
        val rowItems = items[index]
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            for ((itemIndex, item) in rowItems.withIndex()) {
                val layoutDirection = LocalLayoutDirection.current
                if (itemIndex == 0) {
                    Spacer(modifier = Modifier.width(arrangement.calculateLeftPadding(layoutDirection)))
                }
                ProductCard(
                    product = item,
                    onClick = { onLabelSelect(item) },
                    maxPoints = columns,
                    pointsFormatter = onItemClick,
                    modifier = Modifier
                        .weight(1f)
                        .padding(0.dp),
                    onWishlistClick = { onItemSelect(item) }
                )
                if (itemIndex == 0) {
                    Spacer(modifier = Modifier.width(spacing))
                }
                if (itemIndex == itemCount - 1) {
                    // Added only after the card at position itemCount - 1, so a two-card row with
                    // itemCount 3 gets no end padding.
                    Spacer(modifier = Modifier.width(arrangement.calculateRightPadding(layoutDirection)))
                }
            }
            // For itemCount 3 and two cards this adds one spacer; a row longer than itemCount gets
            // none, as repeat with a negative count runs zero times.
            repeat(itemCount - rowItems.size) { Spacer(modifier = Modifier.weight(1f)) }
        }
    }
}
