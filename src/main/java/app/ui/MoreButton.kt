package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import com.alrovex.client.R

/**
 * Tappable "more" options button.
 *
 * A plain image clipped to a circle — no background, no container.
 */
@Composable
fun MoreButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {

    // Clip precedes clickable, so the ripple stays inside the circle. Caller modifiers apply
    // first, outside the clip. The default null description leaves the button unlabelled.
    Image(
        painter = painterResource(R.drawable.ic_more),
        contentDescription = contentDescription,
        modifier = modifier
            .clip(CircleShape)
            .clickable(onClick = onClick),
    )
}
