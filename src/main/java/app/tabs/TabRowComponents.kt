/*
 * Holds default sizes and two composables for the strips drawn with a tab row. TabIndicator is a
 * Material Divider with no start indent, by default 1 dp thick and tinted with the ambient content
 * color at 12% alpha. TabDivider is a full-width Spacer filled with a solid color, by default 2 dp
 * high in the full content color.
 */
package app.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object TabRowComponents {
    /**
     * DefaultScale is TabIndicator's default thickness, and DefaultElevation is TabDivider's
     * default height.
     */
    val DefaultScale = 1.dp
    val DefaultElevation = 2.dp
    val DefaultHeight = 52.dp

    @Composable
    fun TabIndicator(
        modifier: Modifier = Modifier,
        thickness: Dp = DefaultScale,
        color: Color = LocalContentColor.current.copy(alpha = 0.12f)
    ) {
        Divider(
            modifier = modifier,
            color = color,
            thickness = thickness,
            startIndent = 0.dp
        )
    }

    @Composable
    fun TabDivider(
        modifier: Modifier = Modifier,
        thickness: Dp = DefaultElevation,
        color: Color = LocalContentColor.current
    ) {
        // Background comes after the size modifiers, so the color fills exactly the full-width
        // strip of the given thickness.
        Spacer(
            modifier
                .fillMaxWidth()
                .height(thickness)
                .background(color)
        )
    }
}
