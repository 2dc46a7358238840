/*
 * Draws an X over the whole draw area as two diagonal lines.
 */
package app.pages

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.ui.AppColors3

internal object CrossLinesDraw : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) =
        with(drawScope) {
            // Runs from top-left to bottom-right, so a 100×50 area gives a line from (0,0) to
            // (100,50).
            drawLine(
                color = AppColors3.Progress.Indicator,
                start = Offset(0f, 0f),
                end = Offset(
                    x = size.width,
                    y = size.height,
                ),
                strokeWidth = 4.dp.toPx(),
            )
            // Runs from top-right to bottom-left, mirroring the first line.
            drawLine(
                color = AppColors3.Progress.Indicator,
                start = Offset(size.width, 0f),
                end = Offset(
                    x = 0f,
                    y = size.height,
                ),
                strokeWidth = 4.dp.toPx(),
            )
        }
}
