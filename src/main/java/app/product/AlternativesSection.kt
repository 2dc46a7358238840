/*
 * Shows the products inside a CollapsibleSection whose title is a plural string chosen by the
 * product count, with expanded and onClick passed straight through. The body lays the products out
 * as a grid of cards, two per row. A card tap or wishlist tap forwards that card's product to
 * onItemClick or onItemWishlistClick, and every card gets the same points and pointsFormatter.
 */
package app.product

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import app.products.ui.ProductCard
import com.alrovex.client.R
import data.model.Product

/**
 * Layout
 * Row
 *
 *  |...|...|
 *  |...|
 *
 */

@Composable
fun AlternativesSection(
    products: List<Product>,
    expanded: Boolean,
    onClick: () -> Unit,
    onItemClick: (Product) -> Unit,
    onItemWishlistClick: (Product) -> Unit,
    points: Int,
    pointsFormatter: (Int) -> String,
    modifier: Modifier = Modifier,
) {
    CollapsibleSection(
        expanded = expanded,
        title = pluralStringResource(
            R.plurals.product_alternatives_label,
            products.size,
            products.size
        ),
        onClick = onClick,
        modifier,
    ) {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start
        ) {
            // chunked(2) yields rows of at most two; five products give rows of 2, 2 and 1, and
            // the lone card fills its row because it is the only weighted child.
            products.chunked(2).forEach { productsInRow ->
                Row(verticalAlignment = Alignment.Top) {
                    // idx is declared inside the Row lambda, so it restarts at 0 for every row.
                    var idx = 0
                    productsInRow.forEach { product ->
                        ProductCard(
                            product = product,
                            onClick = { onItemClick(product) },
                            maxPoints = points,
                            pointsFormatter = pointsFormatter,
                            modifier = Modifier.weight(1f).padding(vertical = 14.dp),
                            onWishlistClick = { onItemWishlistClick(product) }
                        )
                        // Only the first card of a row gets a spacer after it, so a pair is split
                        // by 8dp, and a single card is followed by an 8dp gap.
                        if (idx == 0) Spacer(Modifier.width(8.dp))
                        idx += 1
                    }
                }
            }
        }
    }
}
