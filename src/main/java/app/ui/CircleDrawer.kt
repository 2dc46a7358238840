/*
 * Paints one rating dot as a draw callback. It first paints a secondaryColor oval that covers the
 * whole canvas. When progress is positive it then paints a primaryColor oval from the left edge
 * whose width scales with progress. Clipped to a shape, this gives a partly filled symbol.
 */
package app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope

class CircleDrawer(
    private val secondaryColor: Color,
    private val progress: Float,
    private val primaryColor: Color
) : (DrawScope) -> Unit {

    override fun invoke(canvas: DrawScope) {
        val innerColor = SolidColor(secondaryColor)
        val width = canvas.size.width
        val height = canvas.size.height
        // Scaled by 1.4 and offset by -0.1, the oval spans -0.1 to 1.3 of each side, so its curved
        // rim stays outside the canvas on every edge.
        val outerWidth = 1.4f * width
        val outerHeight = 1.4f * height

        // Background oval, 1.4 times the canvas size and shifted up and left
        canvas.drawOval(
            brush = innerColor,
            topLeft = Offset(x = -0.1f * width, y = -0.1f * height),
            size = Size(width = outerWidth, height = outerHeight)
        )

        // Draw the progress oval if progress > 0f
        if (progress > 0f) {
            val outerSize = SolidColor(primaryColor)
            // The extra height keeps the fill over the full height; on a 20px canvas, progress 0.5
            // fills x from 0 to 10.
            val progressHeight = 1.1f * height
            canvas.drawOval(
                brush = outerSize,
                topLeft = Offset.Zero,
                size = Size(
                    width = width * progress,
                    height = progressHeight
                )
            )
        }
    }
}
