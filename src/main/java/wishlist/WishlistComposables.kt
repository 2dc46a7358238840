/*
 * Draws one wishlist product row. ProductCard unpacks a Product into ProductItem, which lays out
 * the image, name, description, an optional out-of-stock label, a more-options icon and the price.
 * Money prices go to PriceDisplay and point prices to PointsDisplay, and nothing is drawn when
 * there is no price. A tap on the row reports the product, while the icon has its own click
 * handler.
 */
package wishlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import data.model.Product
import data.model.ProductPrice
import com.alrovex.client.R
import app.model2.Image
import app.ui.AppTypography
import app.ui.CurrencyText
import app.ui.asyncImageFromModel

/**
 * Stateless row layout where every value comes from parameters. The faded modifier built below is
 * passed to the row and also to the image, name, description and price.
 */
@Composable
private fun ProductItem(
    id: Long,
    isAvailable: Boolean,
    image: Image?,
    name: String,
    shortDescription: String,
    price: ProductPrice?,
    pointsFormatter: (Int) -> String,
    onProductClick: () -> Unit,
    onShowMoreClick: () -> Unit,
) {
    // Unavailable products are shown faded
    val modifier = if (isAvailable) Modifier else Modifier.alpha(0.7f)
    Surface {
        Row(
            modifier = modifier
                .clickable(onClick = onProductClick)
                .padding(20.dp)
                .height(88.dp)
                .fillMaxWidth(),
        ) {
            asyncImageFromModel(
                image = image,
                modifier = modifier.fillMaxHeight().width(68.dp),
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Weight 1f gives the text column all the width left after the fixed 68dp image, the
            // 8dp spacer and the icon column.
            Column(
                modifier = modifier.weight(1f).padding(vertical = 0.dp),
            ) {
                Text(name, modifier = modifier, style = AppTypography.productName)
                Text(
                    shortDescription,
                    modifier = modifier.padding(top = 4.dp),
                    style = AppTypography.productDescription,
                )
                // The label uses a fresh Modifier with its own 0.8 alpha rather than the row
                // modifier.
                if (!isAvailable) {
                    Text(
                        stringResource(R.string.out_of_stock),
                        modifier = Modifier.alpha(0.8f).padding(top = 4.dp),
                        style = AppTypography.outOfStock,
                    )
                }
            }
            Column(
                horizontalAlignment = Alignment.End,
            ) {
                // Clipping to CircleShape before clickable keeps the ripple inside the circle, and
                // this tap calls onShowMoreClick rather than the row's product click.
                androidx.compose.foundation.Image(
                    painter = painterResource(R.drawable.ic_three_dots_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .height(24.dp)
                        .width(24.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onShowMoreClick),
                )
                // The weighted spacer fills the column's free height, which pushes the price to
                // the bottom of the 88dp row, below the icon.
                Spacer(modifier = Modifier.weight(1f).padding(start = 8.dp))

                // A null price draws nothing below the spacer.
                when (price) {
                    is ProductPrice.Money -> PriceDisplay(price, modifier = modifier)
                    is ProductPrice.Points -> PointsDisplay(price, pointsFormatter, modifier = modifier)
                    null -> {}
                }
            }
        }
    }
}

/**
 * Captures the product in the row click lambda, so callers receive the whole Product rather than
 * its id.
 */
@Composable
internal fun ProductCard(
    product: Product,
    pointsFormatter: (Int) -> String,
    onProductClick: (Product) -> Unit,
    onShowMoreClick: () -> Unit,
) {
    ProductItem(
        id = product.id,
        isAvailable = product.isAvailable,
        image = product.image,
        name = product.name,
        shortDescription = product.shortDescription,
        price = product.price,
        pointsFormatter = pointsFormatter,
        onProductClick = { onProductClick(product) },
        onShowMoreClick = onShowMoreClick,
    )
}

@Composable
private fun PriceDisplay(
    price: ProductPrice.Money,
    modifier: Modifier,
) {
    // With a sale price, both amounts are shown in the same currency: the regular one in the
    // originalPrice style, then the sale one in salePrice. For example, regular 20 and sale 15
    // draws 20 and then 15.
    if (price.sale != null) {
        CurrencyText(
            amount = price.regular,
            currency = price.currency,
            modifier = modifier,
            style = AppTypography.originalPrice,
        )
        CurrencyText(
            amount = price.sale,
            currency = price.currency,
            modifier = modifier,
            style = AppTypography.salePrice,
        )
    } else {
        // Regular price only
        CurrencyText(
            amount = price.regular,
            currency = price.currency,
            modifier = modifier,
            style = AppTypography.price,
        )
    }
}

@Composable
private fun PointsDisplay(
    points: ProductPrice.Points,
    pointsFormatter: (Int) -> String,
    modifier: Modifier,
) {
    // Joins the caller's formatted number and a plural resource chosen by the same count, with one
    // space between them. For example, 1200 points gives the formatter's text for 1200, a space,
    // then the plural for quantity 1200.
    Text(
        text = "${pointsFormatter(points.regular)} ${pluralStringResource(R.plurals.msg_points, points.regular)}",
        modifier = modifier,
        style = AppTypography.price,
    )
}
