/*
 * Draws one ProductCard inside a caller's Row, binding both callbacks to the product through
 * ItemClickAction2 and ItemTapAction; columnCount becomes the card's maxPoints.
 */
package app.products.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import data.model.Product

class ProductRowContent(
    private val columnCount: Int,
    private val titleFormatter: (Int) -> String,
    private val onPrimaryAction: (Product) -> Unit,
    private val onSecondaryAction: (Product) -> Unit
) {
    @Composable
    operator fun invoke(row: RowScope, product: Product) {
        ProductCard(
            product = product,
            onClick = ItemClickAction2(onPrimaryAction, product),
            maxPoints = columnCount,
            pointsFormatter = titleFormatter,
            modifier = row.run { Modifier.weight(1f) }.padding(0.dp),
            onWishlistClick = ItemTapAction(onSecondaryAction, product)
        )
    }
}
