package nestedscroll

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.core.view.ViewCompat
import kotlin.math.abs

/**
 * View scroll axes for the directions in which the offset moves.
 */
fun getScrollAxes(offset: Offset): Int {
    var axes = ViewCompat.SCROLL_AXIS_NONE
    if (offset.x != 0f) {
        axes = axes or ViewCompat.SCROLL_AXIS_HORIZONTAL
    }
    if (offset.y != 0f) {
        axes = axes or ViewCompat.SCROLL_AXIS_VERTICAL
    }
    return axes
}

/**
 * A drag is a touch scroll for Views; everything else (fling, wheel...) is non-touch.
 */
fun toViewType(source: NestedScrollSource): Int =
    if (source == NestedScrollSource.UserInput) ViewCompat.TYPE_TOUCH else ViewCompat.TYPE_NON_TOUCH

/**
 * Converts what a View parent consumed (View signs) back to a Compose offset, never more than
 * what was available.
 */
fun toOffset(consumed: IntArray, available: Offset): Offset {
    val x = (consumed[0] * -1).toFloat()
    val y = (consumed[1] * -1).toFloat()
    return Offset(
        if (abs(x) > abs(available.x)) available.x else x,
        if (abs(y) > abs(available.y)) available.y else y,
    )
}
