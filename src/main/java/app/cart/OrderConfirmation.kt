/*
 * Shows the screen for a placed order: a centered confirmation image, a greeting with the
 * customer's first name, a thank-you line, the order number as a clickable rich-text link and a
 * closing description. Everything sits in one vertically scrolling column, so long text or a small
 * screen can still reach the bottom. All strings come from resources, with the first name and the
 * order id filled into their format placeholders.
 */
package app.cart

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cart2.ShoppingCartCheckoutDetails
import androidx.compose.ui.res.stringResource
import app.ui.AppTypography
import ui.richtext.RichText
import com.alrovex.client.R
import com.alrovex.client.base.ui.LinkTarget

@Composable
fun OrderConfirmation(
    details: ShoppingCartCheckoutDetails
) {
    // Padding comes after verticalScroll, so it sits inside the scrolling content, and there is no
    // bottom padding.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
    ) {
        // The image is decorative only, so it has no content description for accessibility
        // services.
        Image(
            painter = painterResource(R.drawable.image_confirmation),
            contentDescription = null,
            modifier = Modifier.size(144.dp)
        )

        // The first name fills the resource's format argument, and the 16dp top padding separates
        // the greeting from the image.
        Text(
            text = stringResource(
                R.string.shop_checkout_dear,
                details.customerFirstName
            ),
            modifier = Modifier.padding(top = 16.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.Title
        )
        Text(
            text = stringResource(R.string.shop_checkout_thank_you_for_order),
            modifier = Modifier.padding(top = 16.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.subtitle
        )
        // The order-number text has no padding of its own, so this spacer sets its 8dp gap, half
        // of the 16dp used between the other texts.
        Spacer(modifier = Modifier.height(8.dp))
        // The link's text and target are both the order id as a string, the same value that
        // fills the order-number text.
        RichText(
            text = stringResource(
                R.string.shop_checkout_order_number,
                details.id
            ),
            textStyle = AppTypography.Body,
            linkTextStyle = AppTypography.actionLabel,
            clickableTexts = *arrayOf(
                LinkTarget.Url(
                    text = details.id.toString(),
                    url = details.id.toString()
                )
            )
        )
        Text(
            text = stringResource(R.string.shop_checkout_confirmation_description),
            modifier = Modifier.padding(top = 16.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.productDescription
        )
    }
}
