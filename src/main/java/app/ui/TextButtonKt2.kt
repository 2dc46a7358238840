/*
 * Draws a single-line text label centred in a rounded, filled box that calls onClick when tapped,
 * with the caller's modifier applied before the background.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = androidx.compose.ui.Modifier
) {
    // The Int overload takes a percentage, so corners are 10% of the shorter side; a 50 dp tall
    // button gets 5 dp corners.
    val shape = RoundedCornerShape(10)

    // The background is drawn first, then the clip, then clickable, so the ripple and touch area
    // stay inside the rounded corners.
    Box(
        modifier = modifier
            .background(TextButtonColors.background, shape)
            .clip(shape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text,
            modifier = Modifier.padding(horizontal = 48.dp, vertical = 14.dp),
            maxLines = 1,
            style = AppTypography.buttonText
        )
    }
}
