/*
 * Renders a tappable 64dp country row with a hint line and, once a country is chosen, that
 * country's flag and name. A null country leaves only the hint, drawn in the placeholder style.
 * Flags add a trailing down-arrow icon or a rounded overlay surface. The caller's modifier sizes
 * both the row and that overlay.
 */
package app.country

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import com.alrovex.client.domain.model.Country
import app.ui.AppColors3
import app.ui.AppTypography
import app.model2.countryFlag

@Composable
fun CountryPicker(
    country: Country?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showArrow: Boolean = false,
    showDivider: Boolean = false,
) {
    // The hint text changes style depending on whether a country is selected, so an empty picker
    // looks different from a filled one.
    val style = if (country != null) {
        AppTypography.countryValueStyle
    } else {
        AppTypography.countryPlaceholderStyle
    }
    // Box stacks its children in order, so the optional Surface below is drawn on top of the row.
    Box {
        Row(
            modifier = modifier
                .height(64.dp)
                .clickable(onClick = onClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                Text(stringResource(R.string.authentication_country_picker_hint), style = style)
                // With a null country this block emits nothing and the column holds only the hint.
                country?.let {
                    Spacer(Modifier.height(4.dp))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(it.countryFlag(), style = AppTypography.countryNameStyle)
                        Spacer(Modifier.width(8.dp))
                        // maxLines 1 with ellipsis keeps a long country name on one line, so the
                        // row's fixed 64dp height is not exceeded.
                        Text(
                            country.name,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTypography.countryNameStyle
                        )
                    }
                }
            }
            // The arrow column is only composed when showArrow is true, so by default the row
            // holds just the text column.
            if (showArrow) {
                Column(
                    modifier = Modifier
                        .padding(24.dp)
                        .align(Alignment.CenterVertically)
                        .fillMaxHeight()
                ) {
                    val iconDrawable = painterResource(id = R.drawable.ic_arrow_down)
                    // A null contentDescription marks the arrow as decorative for accessibility
                    // services.
                    Image(
                        painter = iconDrawable,
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .fillMaxWidth()
                            .size(width = 18.dp, height = 18.dp)
                            .padding(top = 2.dp)
                    )
                }
            }
        }
        // The overlay reuses the caller's modifier and the same 64dp height, so it lines up with
        // the row it covers.
        if (showDivider) {
            // Rounded surface drawn over the whole picker row
            Surface(
                modifier = modifier.height(64.dp).fillMaxSize(),
                shape = RoundedCornerShape(8.dp),
                color = AppColors3.Overlay.Background,
            ) {}
        }
    }
}
