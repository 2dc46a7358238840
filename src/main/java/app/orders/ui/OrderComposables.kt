/*
 * Renders one row of an order list: a clickable card with an image, the order id, where the order
 * was placed, its creation date, an optional status pill, the total price and a chevron, closed by
 * a divider. OrderCard calls OrderStatusLabel only for online orders, and the label emits nothing
 * for statuses outside its four handled cases.
 */
package app.orders.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.order.Order
import app.order.OrderStatus
import app.order.OrderType
import app.ui.AppColors3
import app.ui.AppTypography
import app.format2.createDateFormatter
import com.alrovex.client.R
import java.util.Locale

/**
 * Order UI components
 */
object OrderComposables {
    
    /**
     * Draws a rounded status pill after a 4dp gap; the else branch returns before anything is
     * emitted, so any other status leaves neither pill nor gap.
     */
    @Composable
    fun OrderStatusLabel(status: OrderStatus) {
        val (textStyle, bgColor) = when (status) {
            is OrderStatus.Confirmed -> AppTypography.statusConfirmed to AppColors3.Positive.Fill
            is OrderStatus.Shipped -> AppTypography.statusShipped to AppColors3.Positive.Value
            is OrderStatus.Canceled -> AppTypography.statusCanceled to AppColors3.Positive.Text
            is OrderStatus.Returned -> AppTypography.statusReturned to AppColors3.Positive.Border
            // Other statuses have no label
            else -> return
        }
        
        Spacer(modifier = Modifier.height(4.dp))
        // Clip comes before background so the fill follows the rounded corners, where
        // RoundedCornerShape(6) means a 6 percent radius; padding follows the 24dp height, so the
        // text is inset within that height instead of enlarging it.
        Text(
            text = status.displayName,
            modifier = Modifier
                .clip(RoundedCornerShape(6))
                .background(color = bgColor)
                .height(24.dp)
                .padding(horizontal = 12.dp, vertical = 4.dp),
            textAlign = TextAlign.Center,
            style = textStyle
        )
    }

    /**
     * The callback takes no arguments, so the caller binds the order itself, as OrderList does.
     */
    @Composable
    fun OrderCard(order: Order, onClick: () -> Unit) {
        // The whole column is clickable, so taps on the spacers and the divider also trigger
        // onClick.
        Column(
            modifier = Modifier.clickable { onClick() }
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Drawable resource shown at the start of the card
                Image(
                    painter = painterResource(2131231310),
                    contentDescription = null,
                    modifier = Modifier
                        .width(80.dp)
                        .fillMaxHeight()
                        .padding(horizontal = 8.dp, vertical = 8.dp)
                )

                // Weight 1 gives this column all the width left after the 80dp image, the price
                // and the 40dp chevron, pushing the price and chevron to the row's end.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = order.id.toString(),
                        style = AppTypography.orderNumber
                    )
                    
                    Text(
                        text = when (order.type) {
                            // A missing store name becomes an empty string, so the text still
                            // shows with nothing in the name's place.
                            OrderType.InStore -> stringResource(R.string.my_orders_store, order.storeName ?: "")
                            OrderType.Online -> stringResource(R.string.my_orders_online_purchase)
                        },
                        style = AppTypography.orderDetails
                    )
                    
                    // The pattern comes from a string resource, so it can differ per locale; a new
                    // formatter is built from it on each composition.
                    Text(
                        text = createDateFormatter(stringResource(R.string.my_orders_order_date_format))
                            .format(order.dateCreated)
                            .replaceFirstChar { 
                                // Only a lowercase first character changes, using default-locale
                                // title case: "tuesday 4" becomes "Tuesday 4", while a leading
                                // digit stays as it is.
                                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) 
                                else it.toString() 
                            },
                        style = AppTypography.orderDate
                    )

                    // In-store orders never show a status label.
                    if (order.type == app.order.OrderType.Online) {
                        OrderStatusLabel(status = order.status)
                    }
                }
                
                Text(
                    text = order.totalPrice.display,
                    style = AppTypography.orderDetails
                )

                Image(
                    painter = painterResource(R.drawable.ic_baseline_chevron_right_24),
                    contentDescription = null,
                    modifier = Modifier
                        .width(40.dp)
                        .height(32.dp)
                        .padding(vertical = 8.dp)
                )
            }
            
            Spacer(modifier = Modifier.height(16.dp))

            // A 0.5dp line, colored by its background, closes each card after the bottom spacer.
            Divider(
                modifier = Modifier
                    .height(0.5.dp)
                    .background(Color(0xFFC6C6C8))
            )
        }
    }
}
