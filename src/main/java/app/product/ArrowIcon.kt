/*
 * Lays out a row with caller content on the left and a tinted, rotatable arrow icon on the right,
 * plus a thin divider for separating such rows.
 */
package app.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import app.ui.AppColors3

@Composable
fun ArrowIcon(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    rotation: Float = 0f,
    color: Color = AppColors3.Card.Surface,
    content: @Composable () -> Unit
) {
    // With a null onClick the clickable modifier is not applied, so the row has no touch handling
    // or ripple.
    Row(
        modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the content all the width the arrow leaves, which keeps the arrow at
        // the end of the row.
        Box(Modifier.padding(16.dp).weight(1f)) {
            content()
        }

        // A null contentDescription keeps the arrow out of accessibility output; rotation is in
        // degrees, clockwise.
        Image(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 22.dp)
                .rotate(rotation),
            colorFilter = ColorFilter.tint(color)
        )
    }
}

@Composable
fun Separator(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier,
        color = AppColors3.Divider.Light,
        thickness = 0.5.dp,
        startIndent = 0.dp,
    )
}
