/*
 * Renders one points-priced product as a card filling an equal share of its row, forwarding
 * wishlist and click events with the product.
 */
package pointstore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.pointstore.showProductCard
import data.model.Product
import data.model.ProductPrice

internal class ProductListItem(
    private val points: Int,
    private val onWishListClick: (Product) -> Unit,
    private val pointsFormatter: (Int) -> String,
    private val onClick: (Product) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: RowScope,
        product: Product,
    ) {
        // The cast throws ClassCastException for any product not priced in points, so callers must
        // pass only those.
        val price = product.price as ProductPrice.Points

        // Modifier.weight is only available inside RowScope, so this runs within the caller's
        // scope.
        with(scope) {
            showProductCard(
                product = product,
                pointsPrice = price,
                points = points,
                onWishlistClick = onWishListClick,
                pointsFormatter = pointsFormatter,
                onClick = { onClick(product) },
                modifier = Modifier.weight(1f),
            )
        }
    }
}
