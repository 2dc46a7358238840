/*
 * Displays one product variant as a row. The row holds the variant name, styled as disabled when
 * the variant is unavailable, then a fixed 8dp gap. Only for unavailable variants, an out-of-stock
 * label follows the gap.
 */
package app.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.AppTypography
import com.alrovex.client.R
import data.model.ProductVariant

@Composable
fun StockStatus(variant: ProductVariant) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the name all width the gap and label leave over, so the label stays at
        // the right end of the row.
        Text(
            text = variant.name,
            modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
            style = if (variant.isAvailable) AppTypography.variantLabel else AppTypography.variantLabelDisabled,
        )

        Spacer(modifier = Modifier.width(8.dp))
        if (!variant.isAvailable) {
            Text(
                text = stringResource(R.string.out_of_stock),
                style = AppTypography.stockLabel,
            )
        }
    }
}
