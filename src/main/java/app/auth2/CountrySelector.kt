/*
 * Draws a tappable box of fixed size that shows the selected country's flag and dialling code side
 * by side, and reports taps through onClick. The box holds no selection state of its own: it shows
 * only the country it is given. Opening a picker and passing a new country back is left to the
 * caller.
 */
package app.auth2

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.model2.countryFlag
import app.ui.AppColors3
import app.ui.AppTypography
import com.alrovex.client.domain.model.Country

@Composable
fun CountrySelector(
    selectedCountry: Country,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clip comes after the border and uses the same 8 dp radius, so the click ripple stays
    // inside the rounded outline.
    Box(
        modifier = modifier
            .size(88.dp, 48.dp)
            .border(
                width = 1.dp,
                color = AppColors3.Tint.Value,
                shape = RoundedCornerShape(8.dp),
            )
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = selectedCountry.countryFlag(),
                style = AppTypography.Flag,
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The code is joined after a plus sign, so a code of 44 reads "+44".
            Text(
                text = "+" + selectedCountry.countryPhoneCode,
                style = AppTypography.PhoneCode,
            )

        }
    }
}
