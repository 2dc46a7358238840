/*
 * Draws a row of five star-clipped dots for a progress value measured in dots, filling each dot by
 * its share. drawDots splits the progress into per-dot fractions and spaces the dots. drawDot
 * clips a square box to the star and paints it with a remembered CircleDrawer.
 */
package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Star outline from draw, sized by the box height.
 */
val star = GenericShape(draw)

@Composable
fun drawDots(
    progress: Float,
    modifier: Modifier = Modifier,
    primaryColor: Color = AppColors3.Search.Icon,
    secondaryColor: Color = AppColors3.Search.Fill
) {
    Row(
        modifier = modifier.wrapContentSize()
    ) {
        // For progress 2.3, dots 1 and 2 get 1, dot 3 gets 0.3, and dots 4 and 5 get 0.
        for (index in 1..5) {
            // Full, partially filled or empty depending on the overall progress
            val itemProgress = if (progress > index) {
                1f
            } else if (progress > index - 1) {
                progress - (index - 1)
            } else {
                0f
            }
            drawDot(
                progress = itemProgress,
                primaryColor = primaryColor,
                secondaryColor = secondaryColor
            )
            // A spacer follows only dots 1 to 4, so none trails the last dot.
            if (index in 1 until 5) {
                Spacer(Modifier.width(4.dp))
            }
        }
    }
}

@Composable
fun drawDot(
    progress: Float,
    primaryColor: Color = AppColors3.Search.Icon,
    secondaryColor: Color = AppColors3.Search.Fill
) {
    // fillMaxHeight with aspect ratio 1 makes a square whose side is the available height.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxHeight()
            .aspectRatio(1f)
            .clip(star)
    ) {
        // Keyed on all three inputs, so the drawer is rebuilt only when one of them changes.
        val color = remember(secondaryColor, progress, primaryColor) {
            CircleDrawer(
                secondaryColor = secondaryColor,
                progress = progress,
                primaryColor = primaryColor
            )
        }
        Canvas(
            modifier = Modifier.size(maxHeight),
            onDraw = color
        )
    }
}
