/*
 * Renders a heading row with a title and a see-all action, followed by a horizontally scrolling
 * list of related products. The action calls onSeeAllClick. For each index, the list builds a
 * ReviewItemsContent from the products, points, formatter and onItemClick, then asks it for the
 * item at that index. LazyRow composes entries only as they come near the viewport.
 */
package app.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.AppColors3
import app.ui.AppTypography
import app.ui.TextActionButton
import com.alrovex.client.R
import data.model.Product

@Composable
fun RelatedProductsSection(
    products: List<Product>,
    points: Int,
    pointsFormatter: (Int) -> String,
    onSeeAllClick: () -> Unit,
    onItemClick: (Product) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 18.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weighted children are measured after unweighted ones, so the title takes whatever
            // width the button leaves and pushes the button to the row end.
            Text(
                text = stringResource(R.string.product_related_products_label),
                modifier = Modifier.weight(1f),
                style = AppTypography.sectionTitle,
            )
            TextActionButton(
                text = stringResource(R.string.action_see_all_label),
                onClick = onSeeAllClick,
                modifier = Modifier.padding(start = 6.dp),
                color = AppColors3.Card.Surface,
                style = AppTypography.actionLabel,
            )
        } // Row

        // contentPadding puts 10dp before the first and after the last item, and items can still
        // scroll through that padding.
        LazyRow(
            modifier = Modifier.padding(top = 24.dp),
            contentPadding = PaddingValues(horizontal = 10.dp),
        ) {
            // The index runs from 0 to products.size minus 1, and a fresh ReviewItemsContent with
            // identical arguments is created for each composed item.
            items(products.size) { index ->
                with(ReviewItemsContent(products, points, pointsFormatter, onItemClick)) { Item(index) }
            }
        }
    }
}
