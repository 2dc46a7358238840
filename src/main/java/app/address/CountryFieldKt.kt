/*
 * Draws a fixed-height, bordered, tappable country field with a label and, once a country is set,
 * its flag and name on one line. An error animates the border colour, and a disabled field is
 * half-transparent and ignores clicks; the caller owns the selection and reacts in onClick.
 */
package app.address

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.address.model.AddressCountry
import app.model2.addressCountryFlag
import app.ui.AppColors3
import app.ui.AppTypography
import com.alrovex.client.R

@Composable
fun countryField(
    country: AddressCountry?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isError: Boolean = false,
) {
    // Animates between the error and normal border colours when isError flips, instead of
    // switching abruptly.
    val borderColor by animateColorAsState(if (isError) AppColors3.Error else AppColors3.Border.Value)
    // The clip uses the same 8dp radius as the border so the click ripple stays inside the rounded
    // outline; alpha comes last and fades the whole box, border included.
    Box(
        modifier = modifier
            .height(56.dp)
            .border(2.dp, borderColor, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                enabled = enabled,
                onClick = onClick,
            )
            .alpha(if (enabled) 1f else 0.5f),
        contentAlignment = Alignment.CenterStart,
    ) {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            // The label is always drawn, in label style when a country is set and in placeholder
            // style when it is null.
            Text(
                text = stringResource(R.string.modify_address_country),
                style = if (country != null) AppTypography.fieldLabel else AppTypography.fieldPlaceholder,
            )
            // With no country only the label shows, vertically centred in the 56dp box by
            // CenterStart.
            if (country != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = country.addressCountryFlag(), style = AppTypography.fieldValue)
                    Spacer(modifier = Modifier.width(8.dp))
                    // One line with an ellipsis, so a long country name cannot outgrow the fixed
                    // 56dp height.
                    Text(
                        text = country.name,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTypography.fieldValue,
                    )
                }
            }
        }
    }
}
