/*
 * Shows a drawable resource inside an icon button that reports clicks to the caller.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A clickable drawable. With the default tint the drawable keeps its own colours.
 */
@Composable
fun DrawableButton(
    @DrawableRes drawable: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    size: Dp = 40.dp,
    tint: Color = Color.Unspecified,
) {
    // The size is applied after the caller's modifier, so it overrides any size set there and
    // fixes the touch target, which is 40 dp by default.
    IconButton(onClick = onClick, modifier = modifier.size(size)) {
        Icon(
            painter = painterResource(drawable),
            contentDescription = contentDescription,
            tint = tint,
        )
    }
}
