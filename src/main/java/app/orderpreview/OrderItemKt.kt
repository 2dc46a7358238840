/*
 * Renders one order item as a fixed-height row with the image on the left, a middle column showing
 * name, product id and unit price, and a right column showing the line total.
 */
package app.orderpreview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.order.OrderItem
import app.ui.AppTypography
import app.ui.asyncImageFromModel
import com.alrovex.client.R

@Composable
fun drawOrderItem(item: OrderItem, modifier: Modifier = Modifier) {
    // The row height of 80.dp equals the image size, so the image spans the full row height; the
    // caller's modifier comes first and the height and width are appended to it.
    Row(modifier.height(80.dp).fillMaxWidth()) {
        val image = item.image
        asyncImageFromModel(image, Modifier.size(80.dp).clip(RoundedCornerShape(12)))
        // With weight(1f), this column takes only the width left after the image and the total
        // column, so a long name cannot push the total out of view.
        Column(Modifier.weight(1f).fillMaxHeight()) {
            val name: String = item.name
            Text(name, maxLines = 2, style = AppTypography.title)
            Text(stringResource(R.string.order_details_product_id, item.productId), style = AppTypography.caption)
            // A quantity of 3 gives "3x " followed by the unit price's display text.
            Text(item.quantity.toString() + "x " + item.price.single.display, style = AppTypography.body)
        }
        // This column has no weight, so it is sized to fit the total text plus its 16.dp padding
        // on each side.
        Column {
            val text: String = item.price.total.display
            Text(text, Modifier.padding(horizontal = 16.dp), style = AppTypography.title)
        }
    }
}
