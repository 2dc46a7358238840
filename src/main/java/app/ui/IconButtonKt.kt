/*
 * Draws a fixed drawable as a circular image that calls onClick on each tap and shows an unbounded
 * ripple as touch feedback.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import com.alrovex.client.R

@Suppress("DEPRECATION_ERROR")
@Composable
public fun IconButton(onClick: () -> Unit, interactionSource: MutableInteractionSource? = null) {
    val clipped: Modifier = Modifier.clip(CircleShape)
    // A source passed by the caller is used as is, so the caller can observe presses; otherwise
    // one is remembered so it survives recomposition.
    var source: MutableInteractionSource = interactionSource ?: remember { MutableInteractionSource() }

    // contentDescription is null, so accessibility services treat the image as decorative.
    Image(
        painter = painterResource(R.drawable.ic_bingo_user),
        modifier = clipped.clickable(
            interactionSource = source,
            indication = rememberRipple(bounded = false)
        ) {
            onClick()
        },
        contentDescription = null,
    )
}
