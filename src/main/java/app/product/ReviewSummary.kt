/*
 * Shows the product's review row. With loaded reviews it displays a label, a rating-dots graphic
 * and the review count inside a clickable arrow row. With null reviews it shows a non-clickable
 * row with a disabled arrow tint that holds a placeholder.
 */
package app.product

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import data.model.ProductReviews
import app.ui.AppColors3
import app.ui.AppTypography
import app.ui.RatingDots

@Composable
fun ReviewSummary(reviews: ProductReviews?, onClick: () -> Unit) {
    if (reviews != null) {
        ArrowIcon(onClick = onClick) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.product_reviews_label),
                    style = AppTypography.Label,
                )
                // The height fixes the rating graphic at 14dp, and the start padding separates it
                // from the label.
                RatingDots(reviews.rating, Modifier.height(14.dp).padding(start = 16.dp))
                Text(
                    text = reviews.quantity.toString(),
                    modifier = Modifier.padding(start = 6.dp),
                    style = AppTypography.Caption,
                )
            }
        }
    } else {
        ArrowIcon(
            color = AppColors3.Card.Disabled,
            onClick = null,
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // matchParentSize sizes the placeholder to the Box without letting it affect the
                // Box's own size.
                Placeholder(modifier = Modifier.matchParentSize())
            }
        }
    }
}
