/*
 * Draws one address as a tappable row: a location icon tinted by primary status, a text column
 * with the street line, postcode and place line and name, an optional primary badge, and a
 * trailing three-dots icon. The row and the three-dots icon report the same address through
 * separate callbacks, so the caller decides what each tap does. The composable keeps no state of
 * its own.
 */
package app.addresses

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.address.model.Address
import app.ui.AppColors3
import app.ui.AppTextStyles
import com.alrovex.client.R

@Composable
fun AddressItem(
    address: Address,
    onShowMoreClick: (Address) -> Unit,
    onItemClick: (Address) -> Unit
) {
    // Modifier order matters here: background before padding lets the white fill cover the
    // padding, and clickable before padding makes the whole padded area take taps.
    Row(
        modifier = Modifier
            .background(Color.White)
            .clickable { onItemClick(address) }
            .padding(16.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(4.dp))

        Image(
            painter = painterResource(id = R.drawable.ic_location),
            contentDescription = null,
            modifier = Modifier.height(28.dp),
            contentScale = ContentScale.FillHeight,
            // The primary address gets a highlighted location icon
            colorFilter = ColorFilter.tint(
                color = if (address.isPrimary) {
                    AppColors3.Highlight.Foreground
                } else {
                    Color.Black
                }
            )
        )

        Spacer(modifier = Modifier.width(20.dp))

        // weight(1f) gives this column all the width left after the fixed icons and spacers, which
        // keeps the three-dots icon at the row's end even for long text.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = address.address,
                style = AppTextStyles.Body
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Postcode 1011 and city Amsterdam give "1011 Amsterdam, " followed by the country's
            // name.
            Text(
                text = "${address.postcode} ${address.city}, ${address.country.name}",
                style = AppTextStyles.Caption
            )

            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = address.fullName,
                style = AppTextStyles.Caption
            )

            // The badge and its spacer appear only for the primary address, so other rows are
            // shorter by the badge height plus 4.dp.
            if (address.isPrimary) {
                Spacer(modifier = Modifier.height(4.dp))
                // clip comes before background so the highlight fill takes the rounded 6.dp
                // corners.
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(AppColors3.Highlight.Background)
                ) {
                    Text(
                        text = stringResource(R.string.my_addresses_primary),
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        style = AppTextStyles.Badge
                    )
                }
            }
        }

        // As the inner element with its own clickable, this icon receives taps on itself, so they
        // go to onShowMoreClick instead of onItemClick; the circular clip shapes its press ripple.
        Image(
            painter = painterResource(id = R.drawable.ic_three_dots_circle),
            contentDescription = null,
            modifier = Modifier
                .height(24.dp)
                .width(24.dp)
                .clip(CircleShape)
                .clickable { onShowMoreClick(address) }
        )
    }
}
