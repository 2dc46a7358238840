/*
 * Builds a closed five-point star that alternates outer points at size/1.8 from the center with
 * inner points 2.5 times closer.
 */
package app.ui

import androidx.compose.ui.graphics.Path
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

val factory = { size: Float ->
    val shape = Path()
    val magnitude = size / 1.8f
    val magnitude2 = magnitude / 2.5
    val x = size / 2
    val y = size / 20 * 11
    shape.moveTo(x, y - magnitude)

    repeat(5) {
        // Starts at 3π/2, which is straight up in screen coordinates, and steps 72° per point;
        // each inner point sits 36° past its outer point.
        var angle = PI * 3 / 2 + PI * 2f / 5f * it
        shape.lineTo(
            (x + magnitude * cos(angle)).toFloat(),
            (y + magnitude * sin(angle)).toFloat()
        )
        angle += PI * 2f / 5f / 2f

        shape.lineTo(
            (x + magnitude2 * cos(angle)).toFloat(),
            (y + magnitude2 * sin(angle)).toFloat()
        )
    }
    shape.close()
    shape
}
