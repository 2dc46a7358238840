/*
 * Draws an X across the whole draw area: two lines in the progress indicator color, one corner to
 * opposite corner each way.
 */
package app.product

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.ui.AppColors3

/**
 * As a function object it can be passed wherever a (DrawScope) -> Unit draw callback is expected.
 */
object CanvasBorderDrawer : (DrawScope) -> Unit {
    override operator fun invoke(drawScope: DrawScope) {
        drawScope.drawLine(
            color = AppColors3.Progress.Indicator,
            start = Offset(0f, 0f),
            end = Offset(drawScope.size.width, drawScope.size.height),
            strokeWidth = 4.dp.value
        )
        // Top-right to bottom-left, crossing the first line at the center.
        drawScope.drawLine(
            color = AppColors3.Progress.Indicator,
            start = Offset(drawScope.size.width, 0f),
            end = Offset(0f, drawScope.size.height),
            strokeWidth = 4.dp.value
        )
    }
}
