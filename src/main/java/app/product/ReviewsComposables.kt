/*
 * Holds three prebuilt composable lambdas: a section title styled as sectionTitle, and two
 * ReviewSummary views, one with fixed values and one with no reviews.
 */
package app.product

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.AppTypography
import com.alrovex.client.R
import data.model.ProductReviews

internal object ReviewsComposables {

    val labelComposable: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.product_reviews_label),
            style = AppTypography.sectionTitle,
        )
    }

    /**
     * Always shows the same hard-coded average and count, and its click does nothing through
     * EmptyAction.
     */
    val spacerComposable: @Composable () -> Unit = {
        ReviewSummary(
            reviews = ProductReviews(
                average = 4.7143f,
                count = 22,
            ),
            onClick = EmptyAction,
        )
    }

    /**
     * Passes null reviews, so ReviewSummary alone decides what is drawn without data.
     */
    val placeholderComposable: @Composable () -> Unit = {
        ReviewSummary(
            reviews = null,
            onClick = UnitCallback,
        )
    }
}
