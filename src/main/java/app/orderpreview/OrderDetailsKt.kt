/*
 * Renders order detail cards in Compose. The payment and shipping address functions flatten an
 * address into text lines and hand them, with a caller-given title, to showDetailSection.
 * showPaymentMethod builds its lines from string resources instead. showDetailSection draws every
 * card the same way: a full-width rounded panel with the title, then one text row per line.
 * Nothing is stored, and each card is rebuilt from its arguments on recomposition.
 */
package app.orderpreview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import app.order.PaymentAddress
import app.order.ShippingAddress
import app.ui.AppColors3
import app.ui.AppTypography
import com.alrovex.client.R

@Composable
fun showPaymentAddress(
    addressTypeName: String,
    paymentAddress: PaymentAddress,
    modifier: Modifier = Modifier
) {
    showDetailSection(
        addressTypeName,
        listOfNotNull(
            paymentAddress.companyName,
            paymentAddress.fullName,
            paymentAddress.address,
            "${paymentAddress.postcode} ${paymentAddress.city}"
        ),
        modifier
    )
}

@Composable
fun showShippingAddress(
    addressTypeName: String,
    shippingAddress: ShippingAddress,
    modifier: Modifier = Modifier
) {
    showDetailSection(
        addressTypeName,
        listOfNotNull(
            shippingAddress.companyName,
            shippingAddress.fullName,
            shippingAddress.address,
            "${shippingAddress.postcode} ${shippingAddress.city}"
        ),
        modifier
    )
}

@Composable
fun showPaymentMethod(
    paymentMethod: String,
    cardDetail: String?
) {
    val details = mutableListOf<String>()
    details.add("${stringResource(R.string.order_details_payment_method)}: $paymentMethod")
    // The card-detail row is added only when cardDetail is non-null, so the section has one or two
    // rows.
    cardDetail?.let {
        details.add("${stringResource(R.string.order_details_payment_method)}: $cardDetail")
    }
    showDetailSection(
        stringResource(R.string.order_details),
        details.toList()
    )
}

@Composable
fun showDetailSection(
    title: String,
    details: List<String>,
    modifier: Modifier = Modifier
) {
    // RoundedCornerShape given an Int takes a percentage, so each corner radius is 10% of the
    // panel's smaller side.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                AppColors3.Warning.Text,
                RoundedCornerShape(10)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(16.dp))
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = AppTypography.M
        )
        // Rows appear in list order, and an empty list leaves only the title between the two 16dp
        // spacers.
        details.forEach {
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = AppTypography.L
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}
