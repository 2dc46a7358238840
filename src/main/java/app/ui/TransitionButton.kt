/*
 * Animates a pill-shaped button between its full width and a circle as the load state enters and
 * leaves Loading. The width target switches between maxWidth and the button height, and
 * animateDpAsState eases between them. The content switches from the label to a spinner as soon as
 * the animation starts.
 */
package app.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alrovex.client.base.ui.LoadState

/**
 * Also the loading width and twice the corner radius, so the shrunken button is a 48 dp circle.
 */
private val ButtonHeight = 48.dp

/**
 * A full-width button that shrinks into a round spinner while state is Loading; clicks are
 * ignored while loading.
 */
@Composable
fun TransitionButton(
    state: LoadState,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    maxWidth: Dp,
    onClick: () -> Unit,
) {
    val loading = state == LoadState.Loading
    val width by animateDpAsState(if (loading) ButtonHeight else maxWidth, label = "TransitionButtonWidth")
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // enabled is passed through unchanged, so loading does not give the button its disabled
        // look; only the guard in onClick drops the clicks.
        Button(
            onClick = { if (!loading) onClick() },
            modifier = Modifier.width(width).height(ButtonHeight),
            enabled = enabled,
            shape = RoundedCornerShape(ButtonHeight / 2),
        ) {
            if (loading) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White, strokeWidth = 2.dp)
            } else {
                // Kept to one line so the label does not wrap while the width grows back from 48
                // dp.
                Text(text = text, maxLines = 1)
            }
        }
    }
}
