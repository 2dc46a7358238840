/*
 * Lays out a shop section: a header row with 16dp insets on each side, a 24dp gap, and then a
 * product row. Each item in that row is given a width of half the screen width minus 40dp.
 */
package app.shop

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.products.ui.ProductRow
import app.ui.AppTypography
import data.model.Product

@Composable
fun ShopItemsSection(
    items: List<Product>,
    header: String,
    count: Int,
    pointsFormatter: (Int) -> String,
    onItemClick: (Product) -> Unit,
    onItemWishlistClick: (Product) -> Unit,
    onSeeAllClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val configuration = LocalConfiguration.current
    // For example, a 360dp screen gives (360 - 40) / 2 = 160dp. remember has no key, so the value
    // is kept across recompositions even if screenWidthDp changes.
    val itemWidth =
        remember { ((configuration.screenWidthDp - 40) / 2f).dp }
    Column(modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(16.dp))
            // weight(1f) gives the header all the width left between the two spacers, so long text
            // wraps instead of pushing them out.
            Text(
                text = header,
                modifier = Modifier.weight(1f),
                style = AppTypography.sectionHeader
            )
            Spacer(Modifier.width(16.dp))
        }

        Spacer(Modifier.height(24.dp))
        ProductRow(
            items = items,
            mode = count,
            pointsFormatter = pointsFormatter,
            onItemClick = onItemClick,
            onItemWishlistClick = onItemWishlistClick,
            itemModifier = Modifier
                .width(itemWidth)
        )
    }
}
