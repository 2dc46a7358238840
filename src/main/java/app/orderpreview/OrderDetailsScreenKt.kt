/*
 * Shows the status header of an order details view as a full-width colored block.
 * orderStatusSection chooses the block from the order type and, for online orders, from the status
 * subtype. In-store orders get a store heading plus a date, or the date alone. Date blocks format
 * with a pattern read from string resources, in the device's default zone. Status blocks pass
 * fixed text, color and style to statusText or statusBanner.
 */
package app.orderpreview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.format2.createDateFormatter
import app.order.OrderDetails
import app.order.OrderStatus
import app.order.OrderType
import app.ui.AppColors3
import app.ui.AppTypography
import com.alrovex.client.R
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Shows the store name inserted into the string resource, a 24dp gap and then the formatted pickup
 * date, all centered on the warning background.
 */
@Composable
fun inStoreOrderDetails(pickupDate: ZonedDateTime, storeName: String) {
    Box(
        modifier = Modifier.background(AppColors3.Warning.Value)
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 32.dp, vertical = 24.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.order_details_in_store_order, storeName),
                textAlign = TextAlign.Center,
                style = AppTypography.sectionTitle
            )
            Spacer(Modifier.height(24.dp))
            // The formatter is rebuilt on each recomposition. withZone prints a pickupDate from
            // any zone as the same instant in the device's zone, so 10:00 UTC shows as 12:00 on a
            // device set to UTC+2.
            val format =
                createDateFormatter(stringResource(R.string.order_details_in_store_order_date_format))
                    .withZone(ZoneId.systemDefault())
            val text = format.format(pickupDate)
            Text(text, style = AppTypography.orderDate)
        }
    }
}

/**
 * Used by the canceled and returned blocks. The color fills the full width, while the 32dp by 24dp
 * padding sits on the text itself.
 */
@Composable
fun statusText(text: String, backgroundColor: Color, textStyle: TextStyle) {
    Column(
        modifier = Modifier
            .background(backgroundColor)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 32.dp, vertical = 24.dp),
            style = textStyle,
        )
    }
}

@Composable
fun canceledStatus() {
    statusText(
        stringResource(R.string.order_details_your_order_is_canelled),
        AppColors3.Positive.Text,
        AppTypography.statusCanceled
    )
}

/**
 * Confirmed and shipped differ from canceled and returned in passing onTrackClick through to
 * statusBanner, as well as in their string, color and style.
 */
@Composable
fun confirmedStatus(onTrackClick: () -> Unit) {
    statusBanner(
        onTrackClick,
        stringResource(R.string.order_details_your_order_is_confirmed),
        AppColors3.Positive.Fill,
        AppTypography.statusConfirmed
    )
}

/**
 * Uses the same date format as inStoreOrderDetails but has no heading. The text gets a uniform
 * 24dp padding inside a centered full-width box.
 */
@Composable
fun pickupDate(pickupDate: ZonedDateTime) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors3.Warning.Value),
        contentAlignment = Alignment.Center
    ) {
        val format =
            createDateFormatter(stringResource(R.string.order_details_in_store_order_date_format))
                .withZone(ZoneId.systemDefault())
        val dateString = format.format(pickupDate)
        Text(
            dateString,
            style = AppTypography.orderDate,
            modifier = Modifier.padding(24.dp)
        )
    }
}

@Composable
fun returnedStatus() {
    statusText(
        stringResource(R.string.order_details_your_order_is_returned),
        AppColors3.Positive.Border,
        AppTypography.statusReturned
    )
}

@Composable
fun shippedStatus(onTrackClick: () -> Unit) {
    statusBanner(
        onTrackClick,
        stringResource(R.string.order_details_your_order_is_shipped),
        AppColors3.Positive.Value,
        AppTypography.statusShipped
    )
}

@Composable
fun orderStatusSection(
    onTrackClick: () -> Unit,
    orderDetails: OrderDetails
) {
    // Order types other than InStore and Online match the empty else branch and draw nothing.
    // Every branch that shows a date shows dateCreated.
    when (orderDetails.type) {
        OrderType.InStore -> {
            // The null check lets storeName be passed as a non-null String. Without a store name,
            // only the date block is shown.
            if (orderDetails.storeName != null) {
                inStoreOrderDetails(orderDetails.dateCreated, orderDetails.storeName)
            } else {
                pickupDate(orderDetails.dateCreated)
            }
        }

        OrderType.Online -> {
            // Each status subtype matched with is maps to one fixed block. Any other status falls
            // back to showing the creation date.
            when (orderDetails.status) {
                is OrderStatus.Canceled -> {
                    canceledStatus()
                }

                is OrderStatus.Confirmed -> {
                    confirmedStatus(onTrackClick)
                }

                is OrderStatus.Shipped -> {
                    shippedStatus(onTrackClick)
                }

                is OrderStatus.Returned -> {
                    returnedStatus()
                }

                else -> {
                    pickupDate(orderDetails.dateCreated)
                }
            }
        }

        else -> {}
    }
}

@Composable
fun statusBanner(
    onTrackClick: () -> Unit,
    text: String,
    color: Color,
    textStyle: TextStyle
) {
    // onTrackClick is not attached to any element of the banner
    Box(
        modifier = Modifier
            .background(color = color)
    ) {
        // Unlike statusText, the padding is on the column after fillMaxWidth. The colored box
        // spans the full width, and the text is inset by 32dp horizontally and 24dp vertically.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 24.dp)
        ) {
            Text(
                text,
                style = textStyle
            )
        }
    }
}
