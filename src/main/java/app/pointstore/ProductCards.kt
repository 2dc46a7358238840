/*
 * Draws one tappable product tile: a square image, the product name, and a PointsBar. The card
 * passes the product's points price, the user's current points and the caller's formatter to
 * PointsBar. The whole box is the click target for onClick, and the caller's modifier is applied
 * to the outer box first, so it sets the size and placement.
 */
package app.pointstore

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import data.model.Product
import data.model.ProductPrice
import app.ui.AppTextStyles
import app.ui.asyncImageFromModel
import app.ui.PointsBar

@Composable
internal fun showProductCard(
    product: Product,
    pointsPrice: ProductPrice.Points,
    points: Int,
    onWishlistClick: (Product) -> Unit,
    pointsFormatter: (Int) -> String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping comes before clickable, so the press ripple stays inside the rounded 4dp corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .clickable(onClick = onClick)
    ) {
        Column(modifier = Modifier.padding(8.dp)) {
            Box {
                // aspectRatio(1f) makes the image as tall as it is wide, and ContentScale.Fit fits
                // non-square pictures inside that square without cropping.
                asyncImageFromModel(
                    image = product.image,
                    modifier = Modifier
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(4.dp)),
                    contentScale = ContentScale.Fit
                )
            }

            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = product.name,
                style = AppTextStyles.emphasized
            )
            Spacer(modifier = Modifier.height(8.dp))
            // PointsBar is given the price and the balance together, so it can compare them.
            PointsBar(pointsPrice, points, pointsFormatter)
        }
    }
}
