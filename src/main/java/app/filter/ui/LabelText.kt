/*
 * Shows a label as a single line of label-styled text below a 2 dp gap, cut off with an ellipsis
 * when it is too long.
 */
package app.filter.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.AppTypography

private class AnimatedLabelText(
    val label: String
) {
    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // The spacer sets only a height, so it adds vertical space without taking any width.
        Spacer(
            modifier = Modifier
                .height(2.dp)
        )
        Text(
            text = label,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.Label
        )
    }
}
