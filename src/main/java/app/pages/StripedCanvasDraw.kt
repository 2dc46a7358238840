/*
 * Draws stripes across the draw area by drawing vertical lines, each spacing pixels wide and side
 * by side, on a canvas rotated -45 degrees about its center. The canvas is saved before the
 * rotation and restored afterwards, so later drawing in the scope is not rotated.
 */
package app.pages

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class StripedCanvasDraw(
    private val items: List<Color>,
    private val spacing: Float,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // Lines start CanvasSize pixels left of the area, stop once past CanvasSize beyond its
            // right edge, and reach CanvasSize above and below it.
            var xOffset = -CanvasSize
            val width = size.width + CanvasSize
            val height = size.height
            val center = drawScope.center
            val clipSize = drawScope.drawContext.size
            // Rotate the canvas around its center so the vertical lines become diagonal stripes
            drawScope.drawContext.canvas.save()
            drawScope.drawContext.transform.rotate(
                degrees = -45f,
                pivot = center,
            )
            // The width check runs only between whole passes over the colors. With spacing 10 and
            // three colors, each pass moves 30, so passes start at -20, 10, 40, 70 and 100 for a
            // width of 120.
            while (xOffset <= width) {
                go.r_2.Y(items).forEach { color ->
                    drawLine(
                        color = color,
                        start = Offset(xOffset, -CanvasSize),
                        end = Offset(xOffset, height + CanvasSize),
                        strokeWidth = spacing,
                    )
                    xOffset += spacing
                }
            }
            drawScope.drawContext.canvas.restore()
            // Restores the draw context size captured before drawing.
            drawScope.drawContext.size = clipSize
        }
    }

    private companion object {
        private const val CanvasSize = 20f
    }
}
