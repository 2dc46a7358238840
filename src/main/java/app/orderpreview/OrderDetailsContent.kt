/*
 * Renders an order's cost breakdown in Compose. OrderDetails sorts the order's totals, drops the
 * grand-total entry and shows one OrderItem row for each remaining entry. It then draws a divider
 * and an OrderTotals row built from the order's totalPrice. OrderItem and OrderTotals are
 * stateless rows that only lay out values passed to them.
 */
package app.orderpreview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model2.Price
import app.order.OrderDetails
import app.order.OrderTotal
import app.order.OrderTotalType
import app.ui.AppTextStyles
import com.alrovex.client.R

@Composable
internal fun OrderDetails(
    orderDetails: OrderDetails,
    modifier: Modifier = Modifier
) {
    val orderPrice = orderDetails.totalPrice
    // Sorted line items; the grand total is shown separately below
    val totals = remember(orderDetails.totals) {
        orderDetails.totals
            .sortedWith { o1, o2 -> o1.sortOrder.compareTo(o2.sortOrder) }
            .filter { it.type != OrderTotalType.Total }
    }
    Column(modifier = modifier) {
        totals.forEach { OrderItem(total = it, modifier = Modifier.padding(vertical = 4.dp)) }
        Spacer(modifier = Modifier.height(16.dp))

        OrderPreviewScreens.SectionDivider()
        Spacer(modifier = Modifier.height(16.dp))
        // The grand total comes from totalPrice, not from the Total entry filtered out above.
        OrderTotals(totalPrice = orderPrice, modifier = Modifier.padding(vertical = 4.dp))
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
internal fun OrderItem(
    total: OrderTotal,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier) {
        // The label takes all leftover width, so the value text sits at the row's right end.
        Text(
            text = total.displayName,
            modifier = Modifier.weight(1f),
            style = AppTextStyles.body
        )
        Text(text = total.value.display, style = AppTextStyles.body)
    }
}

@Composable
internal fun OrderTotals(
    totalPrice: Price,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier) {
        Text(
            text = stringResource(R.string.order_details_total_value),
            modifier = Modifier.alignByBaseline(),
            style = AppTextStyles.title
        )
        // Baseline alignment keeps this smaller caption level with the larger title texts on
        // either side.
        Text(
            text = stringResource(R.string.order_details_including_vat),
            modifier = Modifier.weight(1f).padding(horizontal = 8.dp).alignByBaseline(),
            style = AppTextStyles.caption
        )
        Text(
            text = totalPrice.display,
            modifier = Modifier.alignByBaseline(),
            style = AppTextStyles.title
        )
    }
}
