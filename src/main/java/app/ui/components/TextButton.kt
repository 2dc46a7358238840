/*
 * Renders a drawable as a round, clickable image of a given size, with an optional background
 * colour and accessibility text.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
internal fun TextButton(
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String? = null,
    size: Dp = 40.dp,
    color: Color = Color.Transparent
) {
    // Modifier order matters here. The caller's modifier comes first, so things like alignment act
    // outside the sizing. clip comes before clickable and background, so both the touch feedback
    // and the background colour stay inside the circle.
    Image(
        painter = painterResource(iconRes),
        contentDescription = text,
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .background(color),
    )
}
