/*
 * Draws one tappable menu row on a white background: a leading icon, a title stacked over a
 * subtitle, and a trailing chevron. The whole row is a single click target, and both images are
 * decorative.
 */
package app.dorredor.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import app.ui.AppTypography

@Composable
fun MenuItem(
    title: String,
    subtitle: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit
) {
    // The fixed 80.dp height bounds the icon's fillMaxHeight and the centred text column.
    Row(
        modifier = Modifier
            .height(80.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(Color.White),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Padding comes before fillMaxHeight, so in the 80.dp row the icon gets 80 - 2×12 = 56.dp
        // of height. A null contentDescription leaves it to the title text to carry meaning.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .fillMaxHeight()
        )
        // weight(1f) gives the text column all the width left after both images, which pushes the
        // chevron to the right edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Center
        ) {
            Text(text = title, style = AppTypography.itemTitle)
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = subtitle, style = AppTypography.itemSubtitle)
        }
        // In the 40×32.dp box, 8.dp of vertical padding leaves 16.dp of height for the chevron
        // drawable.
        Image(
            painter = painterResource(R.drawable.ic_baseline_chevron_right_24),
            contentDescription = null,
            modifier = Modifier
                .width(40.dp)
                .height(32.dp)
                .padding(vertical = 8.dp)
        )
    }
}
