/*
 * Builds a quantity-discount table for a product screen from a list of ProductDiscount entries.
 * DiscountTable draws a title, a shaded header row of three columns and then one row per entry,
 * with a DiscountDivider after each row. The header row uses DiscountCell, while data rows build
 * their Text cells directly. Both kinds of row split the width with the same weights, so the
 * columns line up.
 */
package app.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.AppColors3
import app.ui.AppTextStyles
import com.alrovex.client.R
import data.model.ProductDiscount

/**
 * Centers a header label in the Body style, and its width comes entirely from the modifier the
 * caller passes, usually a Row weight.
 */
@Composable
fun DiscountCell(label: String, modifier: Modifier = Modifier) {
    Text(
        text = label,
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = AppTextStyles.Body
    )
}

/**
 * With an empty list, only the title and the header row appear, and no dividers are drawn.
 */
@Composable
fun DiscountTable(items: List<ProductDiscount>, modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {

        Text(
            text = stringResource(R.string.product_quantity_discount_header_label),
            style = AppTextStyles.Header
        )

        Column(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {

            // Padding is applied after the background, so the shaded rounded area keeps an 8 dp
            // inset around the labels.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors3.Scrim.Light, shape = RoundedCornerShape(8.dp))
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weights 0.15, 0.7 and 0.15 add up to 1, so the three columns fill the row;
                // data rows must keep the same weights and middle padding to stay aligned with
                // these headers.
                DiscountCell(stringResource(R.string.product_quantity_discount_qty_label), modifier = Modifier.weight(0.15f))
                DiscountCell(stringResource(R.string.product_quantity_discount_unit_price_label), modifier = Modifier.weight(0.7f).padding(horizontal = 8.dp))
                DiscountCell(stringResource(R.string.product_quantity_discount_save_label), modifier = Modifier.weight(0.15f))
            }

            // Each entry becomes its own row in list order, with nothing sorted or removed.
            items.forEach { item ->

                Row(
                    modifier = Modifier.fillMaxWidth().padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "${item.quantity}",
                        modifier = Modifier.weight(0.15f),
                        textAlign = TextAlign.Center,
                        style = AppTextStyles.Cell
                    )
                    // The unit price and the currency symbol are passed in that order as format
                    // arguments to the label_price string, so its placeholders must expect them in
                    // this order.
                    Text(
                        text = stringResource(
                            R.string.label_price,
                            item.unitPrice,
                            item.currency.symbol
                        ),
                        modifier = Modifier.weight(0.7f).padding(horizontal = 8.dp),
                        textAlign = TextAlign.Center,
                        style = AppTextStyles.Cell
                    )

                    // The shaded badge covers only the weighted third column and centers the
                    // percentage inside it.
                    Box(
                        modifier = Modifier
                            .weight(0.15f)
                            .background(AppColors3.Scrim.Heavy, shape = RoundedCornerShape(4.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // The percent sign is appended to the raw value, so a discountPercentage
                        // of 10 shows as "10%".
                        Text(
                            text = "${item.discountPercentage}%",
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                            textAlign = TextAlign.Center,
                            style = AppTextStyles.Percent
                        )
                    }
                }
                // A divider follows every row, including the last.
                DiscountDivider(modifier = Modifier.fillMaxWidth())

            }
        }
    }
}

/**
 * Draws a thin line in the medium scrim color that separates the table rows.
 */
@Composable
fun DiscountDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier,
        color = AppColors3.Scrim.Medium
    )
}
